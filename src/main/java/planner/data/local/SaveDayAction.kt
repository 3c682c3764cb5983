/*
 * Saves one domain day into the stored week that contains it, inside a Realm transaction, as the
 * map function behind saveDay. The day is first mapped into a one-day week whose date is the start
 * of its week. If that week is already stored, the new day is appended to its days. Otherwise the
 * whole one-day week is inserted.
 */
package planner.data.local

import app.welnonor.cleanup.RealmCascade
import app.util.dates.DateUtils
import com.evromex.android.planner.data.datasource.MyWeekDb
import io.realm.Realm
import io.reactivex.rxjava3.functions.Function
import myday.MyDay

class SaveDayAction(private val day: MyDay, private val dataSource: RealmPlannerDataSource) : Function<Realm, Unit> {

    override fun apply(realm: Realm) {
        realm.executeTransaction {
            val dayRealmStart = day.date
            val weekStart = DateUtils.startOfWeek(dayRealmStart)
            val mapToPlannerDb = dataSource.plannerToDbMapper.toWeekDb(weekStart, listOf(day))
            val week = realm.where(MyWeekDb::class.java)
                .equalTo("date", weekStart)
                .findFirst()
            week?.let {
                // Replace an already stored entry for the same day
                val day = week.days.firstOrNull { it.date == dayRealmStart }
                if (day != null) {
                    RealmCascade.deleteCascade(day)
                }
                week.days.addAll(mapToPlannerDb.days)
            } ?: kotlin.run {
                realm.insertOrUpdate(mapToPlannerDb)
            }
        }
    }

}
