package billing

import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import java.net.HttpURLConnection

internal object LegalUpdateResponseMapper {

    // Only a 200 response carries the legal update URL; any other response yields an empty one.
    fun toLegalUpdateUrl(response: Response<Void>): Single<String> = when {
        // 204 and 401 both give an empty URL, the same as any status other than 200.
        response.code() == HttpURLConnection.HTTP_NO_CONTENT || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED ->
            Single.just("")

        response.code() == HttpURLConnection.HTTP_OK ->
            Single.just(response.raw().request.url.toString())

        else -> Single.just("")
    }

}
