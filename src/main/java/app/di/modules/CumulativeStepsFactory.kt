package app.di.modules

import app.attrs.R
import app.rating.RatingRepository
import app.rating3.RatingSeriesPager
import kotlin.jvm.internal.Ref
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The counter is shared and never reset, so each invoke adds on to the total left by the previous
 * one. For example, steps [1, 2, 3] give [1, 3, 6], then [7, 9, 12] on the next call.
 */
internal class CumulativeStepsFactory(val cumulative: Ref.IntRef) : (Scope, ParametersHolder) -> RatingSeriesPager {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RatingSeriesPager {
        val ratingRepository = scope.get<RatingRepository>()
        val ratingSteps = scope.androidContext().resources.getIntArray(R.array.cumulative_steps)
        val numberOfRatings = mutableListOf<Int>()
        // Running total kept in the shared counter
        ratingSteps.forEach {
            cumulative.element += it
            numberOfRatings.add(cumulative.element)
        }

        return RatingSeriesPager(ratingRepository, numberOfRatings)
    }
}
