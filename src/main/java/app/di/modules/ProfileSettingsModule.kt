package app.di.modules

import accountdeletion.DeleteAccountPresenter
import accountdeletion.DeleteAccountView
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/** The account settings screens of the profile: delete account. */
val profileSettingsModule: Module = module {
    factory { parameters ->
        val view = parameters.get<DeleteAccountView>()
        DeleteAccountPresenter(view, get(), get(), get(), get { parametersOf(view) })
    }
}
