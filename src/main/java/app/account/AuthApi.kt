/*
 * Declares the Retrofit calls of the sign-in service. Each call takes its full URL at call time
 * through @Url instead of a fixed path. The token calls post form-encoded OAuth fields and answer
 * an ApiResponse. The discovery call reads the OpenID configuration, and password reset completes
 * without a body.
 */
package app.account

import com.evromex.android.foundation.data.home.auth.OpenIdDiscoveryDocumentDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import network.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** The sign-in service; every URL comes from the links of its home document. */
interface AuthApi {

    @FormUrlEncoded
    @POST
    fun login(
        @Url url: String,
        @Field("grant_type") grantType: String,
        @Field("username") username: String,
        @Field("password") password: String
    ): Single<ApiResponse>

    @FormUrlEncoded
    @POST
    fun refreshSession(
        @Url url: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String
    ): Single<ApiResponse>

    /**
     * Unlike refreshSession, this call also sends the client id and an Authorization header. The
     * header value goes out exactly as given, for example a Basic value like the one
     * AuthParams.authorizationHeader builds.
     */
    @FormUrlEncoded
    @POST
    fun refreshSessionWithHeader(
        @Url url: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String,
        @Header("Authorization") authorization: String
    ): Single<ApiResponse>

    /**
     * Exchanges an authorization code for tokens; under OAuth 2.0, redirectUri must match the one
     * the code was issued for.
     */
    @FormUrlEncoded
    @POST
    fun signInWithCode(
        @Url url: String,
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("client_id") clientId: String,
        @Header("Authorization") authorization: String
    ): Single<ApiResponse>

    @GET
    fun getOpenIdConfiguration(@Url url: String): Single<OpenIdDiscoveryDocumentDto>

    /**
     * Posts with no body or form fields.
     */
    @POST
    fun getGuestToken(@Url url: String): Single<ApiResponse>

    @FormUrlEncoded
    @POST
    fun resetPassword(@Url url: String, @Field("username") username: String): Completable

    @GET
    fun getWeChatToken(@Url url: String): Single<WeChatResponseDto>
}
