/*
 * Retrofit calls that take their full URL at call time through @Url and finish as a Completable
 * with no body; password reset also sends a fixed Cookie header.
 */
package billing

import com.evromex.android.foundation.data.home.profile.ResetPasswordRequestDto
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface ProfileApi {

    @DELETE
    fun deleteAccount(@Url url: String): Completable

    @Headers("Cookie: vrkPreAccessGranted=true")
    @POST
    fun resetPassword(@Url url: String, @Body email: ResetPasswordRequestDto): Completable

}
