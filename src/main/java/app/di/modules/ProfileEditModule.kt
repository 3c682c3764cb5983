package app.di.modules

import app.avatar.AvatarListPresenter
import app.avatar.AvatarListView
import app.photo.CameraPhotoPresenter
import app.presenter.base.MvpActivity
import app.presenter.base.MvpPresenterParams
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module
import profile.edit.ProfileEditPresenter
import profile.edit.ProfileEditView

/** The profile edit screen's presenter; its parameters are the screen as view and as activity (the picker works on both). */
internal object ProfileEditPresenterDefinition : Function2<Scope, ParametersHolder, ProfileEditPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileEditPresenter {
        val view = parameters.get<ProfileEditView>()
        val activity = parameters.get<MvpActivity>()
        return ProfileEditPresenter(
            view,
            scope.get(),
            CameraPhotoPresenter(scope.get(), scope.get(), view, activity),
            scope.get<MvpPresenterParams> { parametersOf(activity) },
        )
    }
}

/** The avatar choice screen's presenter; its parameter is the screen. */
internal object AvatarListPresenterDefinition : Function2<Scope, ParametersHolder, AvatarListPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AvatarListPresenter {
        val view = parameters.get<AvatarListView>()
        return AvatarListPresenter(view, scope.get(), scope.get { parametersOf(view) })
    }
}

/** Profile edit: the name and picture, the avatar choice. */
val profileEditModule = module {
    factory(definition = ProfileEditPresenterDefinition)
    factory(definition = AvatarListPresenterDefinition)
}
