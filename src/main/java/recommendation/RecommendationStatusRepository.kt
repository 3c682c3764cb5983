/*
 * Keeps two recommendation settings in KeyValueRepository. One is the list of seen recipe ids,
 * stored as JSON of RecommendationNotificationStatusDto. The other is the fuzziness flag, stored
 * as the string form of a Boolean. Reads are wrapped in Single.fromCallable, so the store is read
 * only when a subscriber subscribes.
 */
package recommendation

import com.evromex.android.foundation.data.recommender.RecommendationNotificationStatusDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.keyvalue.KeyValueRepository
import recommender.RecommendationStatusStore

class RecommendationStatusRepository(
    private val keyValueRepository: KeyValueRepository,
    private val moshi: Moshi
) : RecommendationStatusStore {

    override fun clearSeenRecipes(): Completable {
        return keyValueRepository.remove(
            key = KEY_SEEN_RECOMMENDATIONS
        )
    }

    /**
     * Reads the stored ids, adds the new one and removes duplicates before saving. Example:
     * ["a","b"] plus "a" becomes ["a","b","a"], which distinct() turns back into ["a","b"]. Each
     * id stays at its first position.
     */
    override fun addSeenRecipe(recipeId: String): Completable {
        return observeSeenRecipeIds()
            .flatMapCompletable { seenRecipes ->
                val newList = seenRecipes.toMutableList()
                newList.add(recipeId)
                saveSeenRecipeIds(
                    seenRecipes = newList.distinct()
                )
            }
    }

    override fun observeFuzziness(): Single<Boolean> {
        return Single
            .fromCallable(
                this::readFuzzinessFlag
            )
    }

    override fun observeSeenRecipeIds(): Single<List<String>> {
        return Single
            .fromCallable(
                this::readSeenRecipeIds
            )
    }

    /**
     * The flag is written with put/get, while the seen ids use putString/getString.
     */
    override fun setRemoveNotificationFuzziness(enabled: Boolean): Completable {
        return keyValueRepository
            .put(
                key = KEY_REMOVE_NOTIFICATION_FUZZINESS,
                value = enabled.toString()
            )
    }

    /**
     * toBoolean() returns true only for "true" in any letter case. Anything else stored, and the
     * "false" default, read as false.
     */
    private fun readFuzzinessFlag(): Boolean {
        return keyValueRepository
            .get(
                key = KEY_REMOVE_NOTIFICATION_FUZZINESS,
                defaultValue = "false"
            )
            .toBoolean()
    }

    private fun readSeenRecipeIds(): List<String> {
        val value = keyValueRepository
            .getString(
                key = KEY_SEEN_RECOMMENDATIONS,
                default = ""
            )

        // A blank or missing value gives an empty list without parsing. If fromJson returns null,
        // or the parsed seenRecipeIds is null, orEmpty() also gives an empty list. Malformed JSON
        // is not caught here, so it fails the Single.
        return if (value.isBlank()) {
            emptyList()
        } else {
            getStatusAdapter()
                .fromJson(value)
                ?.seenRecipeIds
                .orEmpty()
        }
    }

    private fun saveSeenRecipeIds(seenRecipes: List<String>): Completable {
        // Serializing inside fromCallable means a Moshi failure fails the returned Completable
        // instead of being thrown to the caller.
        return Single
            .fromCallable {
                serializeStatus(
                    seenRecipes = seenRecipes
                )
            }
            .flatMapCompletable { serialized ->
                keyValueRepository
                    .putString(
                        key = KEY_SEEN_RECOMMENDATIONS,
                        value = serialized
                    )
            }
    }

    private fun serializeStatus(seenRecipes: List<String>): String {
        return getStatusAdapter()
            .toJson(
                RecommendationNotificationStatusDto(
                    seenRecipeIds = seenRecipes
                )
            )
    }

    /**
     * A new adapter is requested from moshi on every read and write.
     */
    private fun getStatusAdapter(): JsonAdapter<RecommendationNotificationStatusDto> {
        return moshi.adapter(RecommendationNotificationStatusDto::class.java)
    }

    companion object {
        /**
         * The two values are kept under these separate keys. clearSeenRecipes removes only the
         * seen-ids key.
         */
        private const val KEY_SEEN_RECOMMENDATIONS = "key seen recommendations"
        private const val KEY_REMOVE_NOTIFICATION_FUZZINESS =
            "key remove notification fuzziness"
    }
}
