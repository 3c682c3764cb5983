/*
 * Collects nineteen services from the scope into one List<Any?> in the order they are written, so
 * one lookup yields the whole set. The elements are typed Any?, so a consumer must cast or
 * type-check each entry. The WelnoNorRepository here comes from app.welnonor.repository, not the
 * welnonor package used by the cooking-activity definitions.
 */
package app.di3

import bookmarks.BookmarkRepository
import app.data.SavedCollectionRepository
import recipe.collection.usecase.CollectionRepository
import shoppinglist.ShoppingListRepository
import app.login.LoginRepository
import subscription.recipes.OwnershipRepository
import myday.PlannerRepository
import app.keyvalue.KeyValueRepository
import accessibility.tracking.AccessibilityReporter
import app.lifecycle.observers.FirebaseExperimentObserver
import app.realm.HttpCacheClearer
import app.articles.ArticleApi
import app.notifications4.NotificationCenterRepository
import sync.lifecycle.BackgroundSyncObserver
import app.analytics.FirebaseInstallationIdDeleter
import app.welnonor.repository.WelnoNorRepository
import app.community3.ConfigRepository
// latest-recipe widgets
import app.widget3.WidgetRefresher
import org.koin.core.qualifier.named

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

/**
 * Positions follow the written order. For example, the "auth client" HttpCacheClearer is at index
 * 11 and the "non auth client" one is at index 12. Code that reads entries by position must change
 * if an entry is added, removed or moved. AccessibilityReporter and WidgetRefresher also appear in
 * PairListDefinition's list.
 */
internal object AllServicesListDefinition : Function2<Scope, ParametersHolder, List<Any?>> {
    /**
     * Every get runs while the list is built, so all entries are resolved at once, and one
     * missing binding fails the whole list. HttpCacheClearer appears twice, told apart only by the
     * "auth client" and "non auth client" qualifiers.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): List<Any?> =
        listOf(
            p1.get<BookmarkRepository>(),
            p1.get<SavedCollectionRepository>(),
            p1.get<CollectionRepository>(),
            p1.get<ShoppingListRepository>(),
            p1.get<LoginRepository>(),
            p1.get<OwnershipRepository>(),
            p1.get<PlannerRepository>(),
            p1.get<KeyValueRepository>(),
            p1.get<AccessibilityReporter>(),
            p1.get<WidgetRefresher>(),
            p1.get<FirebaseExperimentObserver>(),
            p1.get<HttpCacheClearer>(named("auth client")),
            p1.get<HttpCacheClearer>(named("non auth client")),
            p1.get<ArticleApi>(),
            p1.get<NotificationCenterRepository>(),
            p1.get<BackgroundSyncObserver>(),
            p1.get<FirebaseInstallationIdDeleter>(),
            p1.get<WelnoNorRepository>(),
            p1.get<ConfigRepository>()
        )
}
