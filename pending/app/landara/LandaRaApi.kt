package app.landara

import Xg.a_2
import Xg.f_2
import Xg.h_2
import Xg.o_2
import Xg.y_2
import com.evromex.android.foundation.data.landara.DeviceIdDto
import com.evromex.android.foundation.data.landara.LandaRaTokenDto
import com.evromex.android.foundation.data.landara.Tokens
import gf.b_2
import gf.w_2

/**
 * Every call takes its complete url instead of a relative path, so the caller picks the endpoint.
 * Token deletion sends the tokens in a DELETE request body.
 */
interface LandaRaApi {
    // post the body to the given url
    @o_2
    fun postToUrl(
        @y_2 url: String,
        @a_2 body: Any
    ): b_2

    // get the device ids
    @f_2
    fun getDeviceIds(
        @y_2 url: String
    ): w_2<List<DeviceIdDto>>

    // delete tokens from remote monitoring
    @h_2(method = "DELETE", hasBody = true)
    fun deleteTokens(
        @y_2 url: String,
        @a_2 tokens: Tokens
    ): b_2

    // send a token to remote monitoring
    @o_2
    fun sendToken(
        @y_2 url: String,
        @a_2 landaRaTokenDto: LandaRaTokenDto
    ): b_2
}
