/*
 * Registers the pieces behind the foreground update checks and the what's-new pages. The use cases
 * are factories, so each lookup builds a new one, while the two checkers are singles whose
 * definition objects give them an ActionDispatcher over the lazily resolved action handlers.
 */
package app.di3

import app.forceupdate.ObserveForceUpdateUseCase
import app.lifecycle.observers.ForceUpdateChecker
import app.lifecycle.observers.LegalUpdateNotifier
import app.profile.model.ObserveLegalUpdateUseCase
import app.di.modules.ProxyDefinition
import homerepository.MinimumVersionProvider
import app.whatsnew.ProxySource
import app.di.modules.PairedSyncDefinition
import app.di.modules.BasicServiceFactory
import app.di.modules.WhatsNewDefinition
import app.whatsnew3.WhatsNewPageMapper
import app.whatsnew3.WhatsNewPresenter
import app.whatsnew3.WhatsNewView
import com.evromex.android.R
import org.koin.core.qualifier.named
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/** The force update and legal update checks that run when the app comes to the foreground, and the what's-new pages. */
val appUpdateModule = module {
    single<MinimumVersionProvider>(definition = app.di.modules.ProviderWrapperDefinition)
    factory { ObserveForceUpdateUseCase(get()) }
    factory { ObserveLegalUpdateUseCase(get()) }
    single<ForceUpdateChecker>(definition = ForceUpdateCheckerDefinition::invoke)
    single<LegalUpdateNotifier>(definition = LegalUpdateNotifierDefinition::invoke)

    // Binds the resource id of the what's-new pages array under this name, not the array's
    // contents.
    single(named("whats new resource array")) { R.array.whats_new_pages }
    factory(definition = BasicServiceFactory::invoke)
    single<ProxySource>(definition = WhatsNewDefinition)
    factory(definition = PairedSyncDefinition)
    factory(definition = ProxyDefinition)
    // The view passed in is forwarded with parametersOf, so MvpPresenterParamsDefinition sees it
    // and, when it is an activity, starts actions from it.
    factory { (view: WhatsNewView) -> WhatsNewPresenter(view, get(), get(), WhatsNewPageMapper(), get { parametersOf(view) }) }
}
