/*
 * Retrofit interface for the planner day endpoints. Each call takes its full URL at run time
 * through @Url and asks for the same vendor JSON media type. Adding a recipe returns day content,
 * fetching returns all days, and deleting only completes.
 */
package app.calendar

import com.evromex.android.planner.data.AddRecipeRequestDto
import com.evromex.android.planner.data.MyDayContent
import com.evromex.android.planner.data.MyDaysDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface MyDayApi {

    @POST
    @Headers("Accept: application/vnd.garrorio.planning.my-day.mobile+json")
    fun addRecipe(@Url url: String,
                  @Body addRecipeRequestDto: AddRecipeRequestDto): Single<MyDayContent>

    @GET
    @Headers("Accept: application/vnd.garrorio.planning.my-day.mobile+json")
    fun fetchMyDays(@Url url: String): Single<MyDaysDto>

    @DELETE
    @Headers("Accept: application/vnd.garrorio.planning.my-day.mobile+json")
    fun deleteMyDay(@Url url: String): Completable
}
