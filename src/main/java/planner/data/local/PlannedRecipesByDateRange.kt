/*
 * Reads the stored weeks whose date lies between the two bounds and flattens them into one list of
 * days. It is used as the flatMap function over a Realm Single. Each week is converted by the data
 * source's PlannerFromDbMapper before the per-week lists are concatenated.
 */
package planner.data.local

import com.evromex.android.planner.data.datasource.MyWeekDb
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.realm.Realm
import java.util.Date
import io.reactivex.rxjava3.functions.Function
import myday.MyDay

class PlannedRecipesByDateRange(private val fromDate: Date,
                                private val toDate: Date,
                                private val dataSource: RealmPlannerDataSource) : Function<Realm, SingleSource<List<MyDay>>> {

    override fun apply(realm: Realm): SingleSource<List<MyDay>> {
        return queryWeeks(realm)
    }

    /**
     * An empty match produces an error rather than an empty list, so a range with nothing planned
     * reaches callers as a failed Single.
     */
    private fun queryWeeks(realm: Realm): SingleSource<List<MyDay>> =
            realm
                    .where(MyWeekDb::class.java)
                    .between("date", fromDate, toDate)
                    .findAll()
                    .takeIf { it.isNotEmpty() }
                    ?.let { result -> result.map(dataSource.plannerFromDbMapper::toPlannerWeek) }
                    ?.run { Single.just(flatten()) }
                    ?: Single.error(Exception("no planned recipes found"))
}
