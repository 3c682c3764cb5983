/*
 * Binds ArticleApi to one shared FirebaseTrackingRepository, each of whose three constructor
 * arguments is resolved by type.
 */
package app.di.modules

import app.tracking.FirebaseTrackingRepository
import org.koin.dsl.module
import app.articles.ArticleApi

val trackerModule = module {
    single<ArticleApi> {
        FirebaseTrackingRepository(
            get(),
            get(),
            get(),
        )
    }
}
