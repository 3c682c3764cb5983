package planner.data.local

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.Date
import myday.MyDay

/** The planned weeks kept on the device. */
interface PlannerDataSource {

    /** Removes every stored week, day and planned recipe. */
    fun migrateDatabase(): Completable

    fun deleteRecipe(recipeId: String, date: Date): Completable

    fun saveDay(day: MyDay): Completable

    /** Replaces all stored weeks by [data]: each week's start date and its days. */
    fun updateWeeks(data: List<Pair<Date, List<MyDay>>>): Completable

    fun getWeeksInRange(fromDate: Date, toDate: Date): Single<List<MyDay>>
}
