/*
 * Keeps a local planner store in step with a remote weekly-plan API and serves planned days from
 * it. Reads either fetch whole weeks from the API and rewrite the store before reading back, or
 * load each week from the store with a remote fallback, then trim to the requested dates. Writes
 * resolve the API base URL from the home links, call the API, then update the store. Every remote
 * result passes through applyGaltaRex, which swaps in recipes from the GaltaRex loader by id.
 */
package app.calendar

import app.extensions.withQueryParams
import app.util.dates.DateUtils
import com.evromex.android.foundation.data.home.planning.PlanningHomeLinksDto
import com.evromex.android.planner.data.AddRecipeRequestDto
import homerepository.HomeRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Date
import app.links.buildUrl
import app.logging.Logger
import myday.MyDay
import myday.PlannerRepository
import myday.hasRecipeSource
import planner.data.local.PlannerDataSource

class WeekPlannerRepository(
    private val api: MyDayApi,
    private val mapper: MyDaysMapper,
    private val dateKeyMapper: DateFormatter,
    private val homeRepository: HomeRepository,
    private val loadGaltaRexAsPlannedRecipesWrapper: GaltaRexLoader,
    private val dbDataSource: PlannerDataSource
) : PlannerRepository {

    private companion object {}


    /**
     * Dates are widened to whole weeks for loading and trimmed back afterwards. With fullSync the
     * fetched weeks are saved first, then the method calls itself with fullSync false, so the
     * result is always read through the store path.
     */
    override fun getPlannedDays(fullSync: Boolean, fromDate: Date, toDate: Date): Single<List<MyDay>> {
        val fromWeek = DateUtils.startOfWeek(fromDate)
        val toWeek = DateUtils.endOfWeek(toDate)

        return when {
            fullSync -> {
                fetchWeekResults(fromWeek, toWeek)
                    .flatMapCompletable { fullResults -> dbDataSource.updateWeeks(fullResults.groupByDateRange(fromDate, toDate)) }
                    .andThen(this.getPlannedDays(false, fromDate, toDate))
            }

            else -> {
                // A week that fails to load contributes no days rather than failing the whole
                // result.
                loadWeeksOneByOne(fromWeek, toWeek)
                    .let { weeksResults ->
                        filterDaysInRange(weeksResults, fromDate, toDate)
                    }
            }
        }
    }

    /**
     * The response is used only if isContentValid passes, which is what the content!! relies on;
     * otherwise the Maybe is empty and the Completable finishes without saving. first() holds
     * because applyGaltaRex returns one day per input day.
     */
    override fun addRecipeToDay(recipeId: String, date: Date, recipeSource: String?): Completable =
        homeRepository.getHome()
            .flatMapCompletable { home ->
                val basePath = (home.links as PlanningHomeLinksDto).planningMyDay.buildUrl()
                val formattedDate = dateKeyMapper.formatDate(date)

                api.addRecipe(
                    basePath,
                    AddRecipeRequestDto(
                        formattedDate,
                        listOf(recipeId),
                        recipeSource
                    )
                )
                    .filter { it.isContentValid() }
                    .map { mapper.toDayItem(it.content!!) }
                    // apply potentially updated customer recipes to the planned recipes
                    .flatMapSingle { applyGaltaRex(listOf(it)).map { mergedList -> mergedList.first() } }
                    .flatMapCompletable { dbDataSource.saveDay(day = it) }
            }

    override fun removeRecipeFromDay(recipeId: String, date: Date, recipeSource: String?): Completable =
        homeRepository.getHome()
            .flatMapCompletable { home ->
                val formattedDate = dateKeyMapper.formatDate(date)
                // The path ends in /<formatted date>/recipes/<recipeId>, using the same date key
                // as addRecipeToDay.
                val path = (home.links as PlanningHomeLinksDto).planningMyDay.buildUrl() + "/$formattedDate/recipes/$recipeId"
                // The recipeSource query parameter is added only when a source is given.
                val removeUrl = recipeSource?.let { path.withQueryParams("recipeSource=%s".format(it)) } ?: path
                // The local delete is subscribed only after the API delete completes, so an API
                // failure leaves the store unchanged.
                api.deleteMyDay(removeUrl).andThen(dbDataSource.deleteRecipe(recipeId = recipeId, date = date))
            }

    /**
     * concatArray runs the remove only after the add completes, so a failed add leaves the recipe
     * on its old date.
     */
    override fun moveRecipe(
        recipeId: String,
        oldDate: Date,
        newDate: Date,
        recipeSource: String?
    ): Completable =
        Completable.concatArray(
            addRecipeToDay(recipeId = recipeId, date = newDate, recipeSource),
            removeRecipeFromDay(recipeId = recipeId, date = oldDate, recipeSource)
        )

    override fun clearPlanner(): Completable = dbDataSource.migrateDatabase()

    /**
     * Unlike getPlannedDays, the range is not widened to week bounds, and the emitted days are the
     * fetched ones, emitted only after updateWeeks completes.
     */
    override fun syncWeek(fromDate: Date, toDate: Date): Single<List<MyDay>> {
        Logger.d("sync my week from ${dateKeyMapper.formatDate(fromDate)} to ${dateKeyMapper.formatDate(toDate)}")

        return fetchWeekResults(fromDate, toDate)
            .flatMap { fullResults ->
                dbDataSource
                    .updateWeeks(data = fullResults.groupByDateRange(fromDate, toDate))
                    // Emit the fetched results once they are saved
                    .toSingle { fullResults }
            }
    }

    /**
     * Both bounds are inclusive, as decided by DateUtils.
     */
    private fun filterDaysInRange(
        single: Single<List<MyDay>>,
        fromDate: Date,
        toDate: Date
    ): Single<List<MyDay>> =
        single.compose { upstream ->
            upstream.map { days ->
                days.filter { DateUtils.isOnOrAfter(it.date, fromDate) && DateUtils.isOnOrBefore(it.date, toDate) }
            }
        }

    /**
     * Any store read error falls back to a remote fetch, whose result is not saved here.
     */
    private fun loadWeekFromDbOrRemote(fromDate: Date, toDate: Date): Single<List<MyDay>> =
        dbDataSource.getWeeksInRange(fromDate = fromDate, toDate = toDate)
            .onErrorResumeNext { fetchWeekResults(fromDate, toDate) }

    /**
     * flatMap subscribes to every week at once, so days are appended in the order weeks finish
     * loading, which may differ from calendar order.
     */
    private fun loadWeeksOneByOne(fromDate: Date, toDate: Date): Single<List<MyDay>> =
        // Split entire date interval into weeks - where each week is loaded on its own
        Observable.fromArray(DateUtils.generateWeekStarts(dateRange = fromDate to toDate))
            // Pick week one by one
            .flatMapIterable { it }
            // Fall back to an empty list if loading a week fails
            .flatMap { weekStart ->
                loadWeekFromDbOrRemote(
                    fromDate = weekStart,
                    toDate = DateUtils.endOfWeek(weekStart)
                ).toObservable()
                    .onErrorReturn { emptyList() }
            }
            .collect({ mutableListOf<MyDay>() }, { list, response -> list.addAll(response) })
            .map { it }

    /**
     * One request per week start, its formatted date appended to the planningApiMyWeek URL.
     * Single.merge subscribes to all requests at once and any failed request fails the whole
     * result; the days are then merged with GaltaRex in a single pass.
     */
    private fun fetchWeekResults(fromDate: Date, toDate: Date): Single<List<MyDay>> =
        homeRepository.getHome()
            .flatMap { home ->
                DateUtils.generateWeekStarts(fromDate to toDate)
                    .map { weekStart -> dateKeyMapper.formatDate(weekStart) }
                    .map { formattedDate ->
                        api.fetchMyDays((home.links as PlanningHomeLinksDto).planningApiMyWeek.buildUrl() + "/$formattedDate")
                    }
                    // launch parallel requests and collect the mapped days
                    .let { Single.merge(it) }
                    .collect({ ArrayList<MyDay>() }, { list, response -> list.addAll(mapper.map(response)) })
                    // apply potentially updated customer recipes to the planned recipes
                    .flatMap { applyGaltaRex(it) }
            }

    /**
     * An empty loader result returns the list unchanged. Otherwise each recipe is replaced by the
     * first updated recipe with the same id, e.g. a day with A and B and a loader result of B'
     * becomes A and B'.
     */
    private fun applyGaltaRex(list: List<MyDay>): Single<List<MyDay>> {
        val recipeIds = collectRecipeIds(list)

        return loadGaltaRexAsPlannedRecipesWrapper.loadAsPlannedRecipes(recipeIds = recipeIds)
            .map { updatedPlannedRecipes ->
                when {
                    // leave as it is
                    updatedPlannedRecipes.isEmpty() -> list
                    else -> {
                        list.map { day ->
                            // replace planned by potential updated (if applicable)
                            day.copy(
                                recipes = day.recipes.map { plannedRecipe ->
                                    updatedPlannedRecipes.find { it.id == plannedRecipe.id } ?: plannedRecipe
                                }
                            )
                        }
                    }
                }
            }
    }

    /**
     * Only recipes with a recipe source are included, and an id planned on several days is
     * requested once.
     */
    private fun collectRecipeIds(list: List<MyDay>) =
        list.flatMap { day -> day.recipes.filter { it.hasRecipeSource() }.map { it.id } }
            .distinct()
}
