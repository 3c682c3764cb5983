package app.events

import app.rating.RatingRepository
import app.keyvalue.KeyValueRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class PositiveEventsCountStore(
    private val keyValueRepository: KeyValueRepository
) : RatingRepository {

    /**
     * The value is stored as a string and read when loadCurrentRating is called, not on subscribe. A
     * missing key gives 0, and a non-numeric value throws.
     */
    override fun loadCurrentRating(): Single<Int> = Single.just(
        keyValueRepository.getString(POSITIVE_EVENTS_COUNT_KEY, "0").toInt()
    )

    override fun loadRating(rating: Int): Completable =
        keyValueRepository.putString(POSITIVE_EVENTS_COUNT_KEY, rating.toString())

    companion object {
        private const val POSITIVE_EVENTS_COUNT_KEY = "POSITIVE_EVENTS_COUNT_KEY"
    }
}
