/*
 * Gathers twenty HomeRepository bindings, each under its own named qualifier, and combines them
 * into one CompositeLinkResolver returned as the AccountRepositoryBase. SingleWrapperDefinition
 * then hands that AccountRepositoryBase to LinkResolver as its url resolver, so link resolution
 * reaches every repository listed here. Adding a repository needs both a new lookup and a new
 * constructor argument.
 */
package app.di.modules

import app.deeplink.AccountRepositoryBase
import homerepository.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import link.resolve.CompositeLinkResolver

/**
 * No input is read from the ParametersHolder; all twenty dependencies come from the scope.
 */
internal object ScsRepositoryArrayDefinition : Function2<Scope, ParametersHolder, AccountRepositoryBase> {

    /**
     * The lookups run one after another and Koin's get throws when a qualifier has no binding, so
     * a single absent name stops the whole composite from being built instead of giving a resolver
     * with fewer entries.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountRepositoryBase {
        // Qualifier strings are matched exactly, spaces and case included; a typo compiles fine
        // and only shows up as a resolution failure when this definition runs.
        val param1: Qualifier = qualifier("account web scs repository")
        // Passing null parameters means the HomeRepository definitions receive no caller input,
        // unlike forwarding the ParametersHolder this method was given.
        val resolve: HomeRepository =
            scope.get<HomeRepository>(qualifier = param1, parameters = null)
        val param2: Qualifier = qualifier("explore scs repository")
        val resolve2: HomeRepository =
            scope.get<HomeRepository>(qualifier = param2, parameters = null)
        val param3: Qualifier = qualifier("ownership scs repository")
        val resolve3: HomeRepository =
            scope.get<HomeRepository>(qualifier = param3, parameters = null)
        val param4: Qualifier = qualifier("foundation scs repository")
        val resolve4: HomeRepository =
            scope.get<HomeRepository>(qualifier = param4, parameters = null)
        val param5: Qualifier = qualifier("foundation tutorials scs repository")
        val resolve5: HomeRepository =
            scope.get<HomeRepository>(qualifier = param5, parameters = null)
        val param6: Qualifier = qualifier("my recipe scs repository")
        val resolve6: HomeRepository =
            scope.get<HomeRepository>(qualifier = param6, parameters = null)
        val param7: Qualifier = qualifier("planner scs repository")
        val resolve7: HomeRepository =
            scope.get<HomeRepository>(qualifier = param7, parameters = null)
        val param8: Qualifier = qualifier("profile scs repository")
        val resolve8: HomeRepository =
            scope.get<HomeRepository>(qualifier = param8, parameters = null)
        val param9: Qualifier = qualifier("recipe scs repository")
        val resolve9: HomeRepository =
            scope.get<HomeRepository>(qualifier = param9, parameters = null)
        val param10: Qualifier = qualifier("purchases scs repository")
        val resolve10: HomeRepository =
            scope.get<HomeRepository>(qualifier = param10, parameters = null)
        val param11: Qualifier = qualifier("search scs repository")
        val resolve11: HomeRepository =
            scope.get<HomeRepository>(qualifier = param11, parameters = null)
        val param12: Qualifier = qualifier("pantry scs repository")
        val resolve12: HomeRepository =
            scope.get<HomeRepository>(qualifier = param12, parameters = null)
        val param13: Qualifier = qualifier("collections scs repository")
        val resolve13: HomeRepository =
            scope.get<HomeRepository>(qualifier = param13, parameters = null)
        val param14: Qualifier = qualifier("recipe rating scs repository")
        val resolve14: HomeRepository =
            scope.get<HomeRepository>(qualifier = param14, parameters = null)
        val param15: Qualifier = qualifier("recommender scs repository")
        val resolve15: HomeRepository =
            scope.get<HomeRepository>(qualifier = param15, parameters = null)
        val param16: Qualifier = qualifier("community profile scs repository")
        val resolve16: HomeRepository =
            scope.get<HomeRepository>(qualifier = param16, parameters = null)
        val param17: Qualifier = qualifier("community integration scs repository")
        val resolve17: HomeRepository =
            scope.get<HomeRepository>(qualifier = param17, parameters = null)
        val param18: Qualifier = qualifier("customer recipes scs repository")
        val resolve18: HomeRepository =
            scope.get<HomeRepository>(qualifier = param18, parameters = null)
        val param19: Qualifier = qualifier("evromex served scs repository")
        val resolve19: HomeRepository =
            scope.get<HomeRepository>(qualifier = param19, parameters = null)
        // This is the same qualified binding RecipeSyncDefinition passes to
        // NotificationCenterRepositoryImpl, so the two share one instance if it is registered as a
        // single.
        val param20: Qualifier = qualifier("notification scs repository")
        val resolve20: HomeRepository =
            scope.get<HomeRepository>(qualifier = param20, parameters = null)
        // The arguments are positional, so CompositeLinkResolver receives the repositories in
        // exactly this order, account web first and notification last; reordering the list changes
        // the order it is given.
        return CompositeLinkResolver(
            resolve,
            resolve2,
            resolve3,
            resolve4,
            resolve5,
            resolve6,
            resolve7,
            resolve8,
            resolve9,
            resolve10,
            resolve11,
            resolve12,
            resolve13,
            resolve14,
            resolve15,
            resolve16,
            resolve17,
            resolve18,
            resolve19,
            resolve20,
        )
    }
}
