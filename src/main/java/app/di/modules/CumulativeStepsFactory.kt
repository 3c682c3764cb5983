package app.di.modules

import app.attrs.R
import app.rating.RatingRepository
import app.rating3.RatingSeriesPager
import kotlin.jvm.internal.Ref
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The counter restarts at zero on each invoke, so steps [1, 2, 3] give [1, 3, 6] every time.
 */
internal class CumulativeStepsFactory(val cumulative: Ref.IntRef) : (Scope, ParametersHolder) -> RatingSeriesPager {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RatingSeriesPager {
        val ratingRepository = scope.get<RatingRepository>()
        val ratingSteps = scope.androidContext().resources.getIntArray(R.array.cumulative_steps)
        val numberOfRatings = mutableListOf<Int>()
        // Running total kept in the shared counter
        cumulative.element = 0
        ratingSteps.forEach {
            cumulative.element += it
            numberOfRatings.add(cumulative.element)
        }

        return RatingSeriesPager(ratingRepository, numberOfRatings)
    }
}
