/*
 * Deletes one planned recipe from the day stored for an exact date, inside a Realm transaction,
 * and is used as the map function over a Realm Single. If that leaves the day with no recipes, the
 * day record is removed as well.
 */
package planner.data.local

import app.welnonor.cleanup.RealmCascade
import com.evromex.android.planner.data.datasource.MyDayDb
import io.realm.Realm
import java.util.Date
import io.reactivex.rxjava3.functions.Function
import app.logging.Logger

class DeleteRecipeAction(private val recipeId: String, private val date: Date) : Function<Realm, Unit> {
    override fun apply(realm: Realm) {
        Logger.instance.log("delete recipe $recipeId from $date")
        realm.executeTransaction {
            val day = realm.where(MyDayDb::class.java)
                    .equalTo("date", date)
                    .findFirst()
            // If no day is stored for the date, nothing is deleted and no error is raised. A
            // missing recipe, by contrast, throws and fails the Completable.
            day?.let {
                val recipe = day.recipes.firstOrNull { it.id == recipeId }
                        ?: throw RuntimeException("recipe $recipeId not found in ${it.date} for delete")
                RealmCascade.deleteCascade(recipe)
                if (day.recipes.isEmpty()) {
                    RealmCascade.deleteCascade(day)
                } else {
                    realm.insertOrUpdate(day)
                }
            }
        }
    }
}
