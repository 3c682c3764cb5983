/*
 * Binds RatingRepository to a PositiveEventsCountStore built from one scope-resolved dependency,
 * so rating lookups go to that store.
 */
package app.di.modules

import app.events.PositiveEventsCountStore
import app.rating.RatingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PositiveEventsCountStoreFactory {

    fun create(scope: Scope, parametersHolder: ParametersHolder): RatingRepository {
        return PositiveEventsCountStore(scope.get())
    }
}
