/*
 * Implements the planner data source on top of Realm. Each operation gets a Realm Single from the
 * RealmProvider and runs its work on it, either inline or through DeleteRecipeAction,
 * SaveDayAction or PlannedRecipesByDateRange. Writes run in transactions and are exposed as
 * Completables by ignoring the mapped value. Reads return a Single of days. The two mappers are
 * internal so those action classes can reach them through this instance.
 */
package planner.data.local

import app.welnonor.cleanup.RealmCascade
import app.realm.RealmProvider2 as RealmProvider
import com.evromex.android.planner.data.datasource.MyDayDb
import com.evromex.android.planner.data.datasource.MyWeekDb
import com.evromex.android.planner.data.datasource.PlannerRecipeDb
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.realm.Realm
import java.util.Date
import app.logging.Logger
import myday.MyDay

class RealmPlannerDataSource(
    private val realmProvider: RealmProvider,
    internal val plannerFromDbMapper: PlannerFromDbMapper,
    internal val plannerToDbMapper: PlannerToDbMapper
) : PlannerDataSource {

    // Removes every stored week, day and planned recipe.
    private fun migrateAllRecords(realm: Realm) {
        val oldData = realm.where(MyWeekDb::class.java).findAll()
        oldData.forEach {
            RealmCascade.deleteCascade(it)
        }
        val orphanedDays = realm.where(MyDayDb::class.java).findAll()
        orphanedDays.forEach {
            RealmCascade.deleteCascade(it)
        }
        val orphanedRecipes = realm.where(PlannerRecipeDb::class.java).findAll()
        orphanedRecipes.forEach {
            RealmCascade.deleteCascade(it)
        }
    }

    /**
     * Wipes all stored planner data in one transaction; no record is converted or kept.
     */
    override fun migrateDatabase(): Completable {
        return realmProvider
            .realmSingle()
            .map { realm -> realm.executeTransaction { migrateAllRecords(realm) } }
            .ignoreElement()
    }

    override fun deleteRecipe(recipeId: String, date: Date): Completable {
        return realmProvider
            .realmSingle()
            .map(DeleteRecipeAction(recipeId, date))
            .ignoreElement()
    }

    override fun saveDay(day: MyDay): Completable {
        return realmProvider
            .realmSingle()
            .map(SaveDayAction(day, this))
            .ignoreElement()
    }

    /**
     * Replaces everything stored with the given weeks, where each pair is a week's date and its
     * days.
     */
    override fun updateWeeks(data: List<Pair<Date, List<MyDay>>>): Completable {
        Logger.instance.log("updateWeeks data source")
        return realmProvider
            .realmSingle()
            .map { realm ->
                realm.executeTransaction {
                    // Clearing and reinserting share one transaction, so an exception part-way
                    // cancels it and the old weeks remain instead of a partial mix.
                    migrateAllRecords(realm)
                    data.forEach { week ->
                        val plannerDb = plannerToDbMapper.toWeekDb(week.first, week.second)
                        Logger.instance.log("updateWeeks planner db from " + plannerDb.dayKey + " with " + plannerDb.days.size + " elements")
                        realm.insertOrUpdate(plannerDb)
                    }
                }
            }
            .ignoreElement()
    }

    override fun getWeeksInRange(fromDate: Date, toDate: Date): Single<List<MyDay>> {
        return realmProvider
            .realmSingle()
            .flatMap(PlannedRecipesByDateRange(fromDate, toDate, this))
    }


    companion object
}
