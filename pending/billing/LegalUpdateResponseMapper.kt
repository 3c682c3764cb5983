package billing

import Tg.x_2
import gf.w_2
import java.net.HttpURLConnection

internal object LegalUpdateResponseMapper {

    // Only a 200 response carries the legal update URL; any other response yields an empty one.
    fun toLegalUpdateUrl(response: x_2<Void>): w_2<String> = when {
        // 204 and 401 both give an empty URL, the same as any status other than 200.
        response.b() == HttpURLConnection.HTTP_NO_CONTENT || response.b() == HttpURLConnection.HTTP_UNAUTHORIZED ->
            w_2.y("")

        response.b() == HttpURLConnection.HTTP_OK ->
            w_2.y(response.h().q0().k().toString())

        else -> w_2.y("")
    }

}
