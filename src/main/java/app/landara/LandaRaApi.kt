package app.landara

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Url
import com.evromex.android.foundation.data.landara.DeviceIdDto
import com.evromex.android.foundation.data.landara.LandaRaTokenDto
import com.evromex.android.foundation.data.landara.Tokens
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Every call takes its complete url instead of a relative path, so the caller picks the endpoint.
 * Token deletion sends the tokens in a DELETE request body.
 */
interface LandaRaApi {
    // post the body to the given url
    @POST
    fun postToUrl(
        @Url url: String,
        @Body body: Any
    ): Completable

    // get the device ids
    @GET
    fun getDeviceIds(
        @Url url: String
    ): Single<List<DeviceIdDto>>

    // delete tokens from remote monitoring
    @HTTP(method = "DELETE", hasBody = true)
    fun deleteTokens(
        @Url url: String,
        @Body tokens: Tokens
    ): Completable

    // send a token to remote monitoring
    @POST
    fun sendToken(
        @Url url: String,
        @Body landaRaTokenDto: LandaRaTokenDto
    ): Completable
}
