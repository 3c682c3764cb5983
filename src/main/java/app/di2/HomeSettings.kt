package app.di2

import io.reactivex.rxjava3.core.Single

/** Whether the customer has reached the most created recipes their privileges allow. */
interface HomeSettings {
    fun isRecipeCountWithinLimit(forceRefresh: Boolean): Single<Boolean>
}
