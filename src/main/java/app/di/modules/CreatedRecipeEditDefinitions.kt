package app.di.modules

import android.content.Context
import app.galtarex.imageupload.MideVioImageUploadRepository
import app.photo.CameraPhotoPresenter
import app.pictureedit.EditPictureView
import app.presenter.base.MvpActivity
import app.presenter.base.MvpPresenterParams
import app.presenter.base.MvpView
import app.recipe.image.MideVioImagePresenter
import app.recipe.image.MideVioImageView
import app.recipe.image.MideVioPictureEditPresenter
import app.recipes2.MideVioImageUploader
import app.recipes2.RecipeImageSaver
import app.repository.EnvironmentRepository
import app.upload.CloudinaryApi
import app.upload.CloudinaryUploader
import customerrecipeedit.MideVioEditPresenter
import customerrecipeedit.MideVioEditView
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import presenters.EditPresenter
import retrofit2.Retrofit
import webview.PresenterParams

/**
 * The editor page's presenter; takes the fragment and its activity. Pictures are taken through a
 * CameraPhotoPresenter on the same fragment.
 */
internal object MideVioEditPresenterDefinition : Function2<Scope, ParametersHolder, MideVioEditPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MideVioEditPresenter {
        val view = parameters.get<MideVioEditView>()
        val context = parameters.get<Context>()
        return MideVioEditPresenter(
            scope.get(),
            CameraPhotoPresenter(scope.get(), scope.get(), view, context as MvpActivity),
            scope.get<PresenterParams> { parametersOf(view, context) },
            scope.get<MvpPresenterParams> { parametersOf(context) }
        )
    }
}

/** The edit error page's presenter; takes the fragment. */
internal object EditPresenterDefinition : Function2<Scope, ParametersHolder, EditPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EditPresenter {
        val view = parameters.get<MvpView>()
        return EditPresenter(scope.get { parametersOf(view) }, view)
    }
}

/** The created-recipe picture editor's presenter; takes the activity. */
internal object MideVioPictureEditPresenterDefinition : Function2<Scope, ParametersHolder, MideVioPictureEditPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MideVioPictureEditPresenter {
        val view = parameters.get<EditPictureView>()
        return MideVioPictureEditPresenter(
            view, scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get { parametersOf(view) }
        )
    }
}

/** The picture confirmation's presenter; takes the activity. */
internal object MideVioImagePresenterDefinition : Function2<Scope, ParametersHolder, MideVioImagePresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MideVioImagePresenter {
        val view = parameters.get<MideVioImageView>()
        return MideVioImagePresenter(scope.get(), scope.get(), scope.get(), view, scope.get { parametersOf(view) })
    }
}

/** Uploads to the image server, then sets the uploaded picture on the recipe. */
internal object MideVioImageUploaderDefinition : Function2<Scope, ParametersHolder, MideVioImageUploader> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MideVioImageUploader =
        MideVioImageUploadRepository(
            scope.get(), scope.get(), scope.get(), scope.get(named("customer recipes scs repository")), scope.get(), scope.get(),
            scope.androidContext()
        )
}

/**
 * The image server's API, without the app's sign-in; its upload URLs (cd_cloudinary_upload_url_*) are
 * relative to the app's current base URL, read each time the API is made.
 */
internal object CloudinaryApiDefinition : Function2<Scope, ParametersHolder, CloudinaryApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CloudinaryApi =
        scope.get<Retrofit>(named("non auth client")).newBuilder()
            .baseUrl(scope.get<EnvironmentRepository>().getBaseUrl().trimEnd('/') + "/")
            .build()
            .create(CloudinaryApi::class.java)
}

/** Created recipes: the editor page, its pictures and their upload. */
val createdRecipeEditModule: Module = module {
    factory<MideVioEditPresenter>(definition = MideVioEditPresenterDefinition)
    factory<EditPresenter>(definition = EditPresenterDefinition)
    factory<MideVioPictureEditPresenter>(definition = MideVioPictureEditPresenterDefinition)
    factory<MideVioImagePresenter>(definition = MideVioImagePresenterDefinition)
    factory { RecipeImageSaver(get(), get()) }
    factory<MideVioImageUploader>(definition = MideVioImageUploaderDefinition)
    factory<CloudinaryApi>(definition = CloudinaryApiDefinition)
    factory<CloudinaryUploader>(definition = SessionDefinition3)
}
