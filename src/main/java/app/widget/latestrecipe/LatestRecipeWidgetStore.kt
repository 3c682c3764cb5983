/*
 * Keeps per-widget recipe states as one JSON list under a single key-value entry. Each operation
 * reads the whole list through readStates and changes it in memory. When it writes, it replaces
 * the whole entry through saveStates. Reads and writes run inside Rx Singles, so nothing happens
 * until a caller subscribes.
 */
package app.widget.latestrecipe

import app.recipes.widget.LatestRecipeWidgetState
import app.recipes.widget.RecipeWidgetRepository
import com.evromex.android.foundation.data.widget.latestrecipe.LatestRecipeWidgetStateValue
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.keyvalue.KeyValueRepository

class LatestRecipeWidgetStore(
    private val keyValueRepository: KeyValueRepository,
    private val mapper: LatestRecipeWidgetStateMapper,
) : RecipeWidgetRepository {
    companion object {
        private const val LatestRecipeWidgetStateKey = "LATEST_RECIPE_WIDGET_STATES_KEY"
    }

    /**
     * Emits every stored widget state, or an empty list if nothing is stored.
     */
    override fun loadState(): Single<List<LatestRecipeWidgetState>> {
        return Single.fromCallable {
            readStates().map { mapper.map(it) }
        }
    }

    /**
     * Updates listed widgets that are already stored and appends new ones. For example, with
     * stored ids [1,2], widgetIds [2,3], amount 5 and updateAmountOfRecipes false: widget 2 gets
     * the new hasRecipes but keeps its old count, widget 3 is added with count 5, and widget 1 is
     * untouched. The emitted list is [2,3].
     */
    override fun buildState(
        widgetIds: IntArray,
        hasRecipes: Boolean,
        amountOfRecipes: Int,
        updateAmountOfRecipes: Boolean
    ): Single<List<LatestRecipeWidgetState>> {
        return Single.fromCallable {
            val currentStates = readStates()
            val currentIds = currentStates.map { it.widgetId }

            val updatedStates = currentStates.map { state ->
                if (widgetIds.contains(state.widgetId)) {
                    LatestRecipeWidgetStateValue(state.widgetId, hasRecipes, if (updateAmountOfRecipes) amountOfRecipes else state.amountOfRecipes)
                } else {
                    state
                }
            }.toMutableList()

            // Newly added widgets take amountOfRecipes whether or not updateAmountOfRecipes is
            // set.
            widgetIds.forEach { id ->
                if (!currentIds.contains(id)) {
                    updatedStates.add(LatestRecipeWidgetStateValue(id, hasRecipes, amountOfRecipes))
                }
            }

            updatedStates
        }.flatMap { updatedStates ->
            // After saving, emit only the states of the requested widgets
            saveStates(updatedStates).toSingleDefault(updatedStates.filter {
                widgetIds.contains(
                    it.widgetId
                )
            }.map {
                mapper.map(
                    it
                )
            })
        }
    }

    /**
     * With shouldRemove, drops the listed widgets' states. Otherwise it marks them as having no
     * recipes and keeps their counts. Either way, ids that are not stored are ignored and the
     * result is saved.
     */
    override fun buildRecipeList(
        widgetIds: IntArray,
        shouldRemove: Boolean
    ): Completable {
        return Single.fromCallable {
            if (shouldRemove) {
                withoutWidgets(widgetIds)
            } else {
                val updatedStates = readStates().map { state ->
                    if (widgetIds.contains(state.widgetId)) {
                        LatestRecipeWidgetStateValue(state.widgetId, false, state.amountOfRecipes)
                    } else {
                        state
                    }
                }
                updatedStates
            }
        }.flatMapCompletable { saveStates(it) }
    }

    private fun readStates(): List<LatestRecipeWidgetStateValue> {
        // A missing entry returns the empty default and yields an empty list. JSON that parses to
        // null does the same.
        val json = keyValueRepository.getString(LatestRecipeWidgetStateKey, "")

        return if (json.isEmpty()) {
            emptyList()
        } else {
            json.fromJson() ?: emptyList()
        }
    }

    private fun withoutWidgets(widgetIds: IntArray): List<LatestRecipeWidgetStateValue> {
        return readStates().filter { !widgetIds.contains(it.widgetId) }
    }

    private fun saveStates(states: List<LatestRecipeWidgetStateValue>): Completable {
        // Serializing inside the Single defers it to subscription. putString's Completable then
        // performs the write.
        return Single.fromCallable { states.toJson2() }.flatMapCompletable {
            keyValueRepository.putString(LatestRecipeWidgetStateKey, it)
        }
    }
}
