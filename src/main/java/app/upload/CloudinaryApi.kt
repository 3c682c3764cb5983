/*
 * Declares a Retrofit multipart POST to a full URL supplied per call through @Url. Each text field
 * goes as its own named part and the image as a file part; a null publicId part is left out of the
 * request.
 */
package app.upload

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url
import com.evromex.android.foundation.data.imageupload.CloudinaryResponseDto
import io.reactivex.rxjava3.core.Single

internal interface CloudinaryApi {

    @Multipart
    @Suppress("LongParameterList")
    @POST
    fun uploadImage(
        @Url url: String,
        @Part("signature") signature: RequestBody,
        @Part("api_key") apiKey: RequestBody,
        @Part("timestamp") timestamp: RequestBody,
        @Part("source") source: RequestBody,
        @Part("public_id") publicId: RequestBody?,
        @Part("upload_preset") uploadPreset: RequestBody,
        @Part file: MultipartBody.Part,
    ): Single<CloudinaryResponseDto>
}
