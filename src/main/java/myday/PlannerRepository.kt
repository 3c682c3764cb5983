package myday

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.Date

/** The planned days: read from the local store or the backend, and changed on the backend first. */
interface PlannerRepository {

    fun getPlannedDays(fullSync: Boolean, fromDate: Date, toDate: Date): Single<List<MyDay>>

    fun addRecipeToDay(recipeId: String, date: Date, recipeSource: String?): Completable

    fun removeRecipeFromDay(recipeId: String, date: Date, recipeSource: String?): Completable

    fun moveRecipe(recipeId: String, oldDate: Date, newDate: Date, recipeSource: String?): Completable

    fun clearPlanner(): Completable

    fun syncWeek(fromDate: Date, toDate: Date): Single<List<MyDay>>
}
