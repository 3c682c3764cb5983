package app.upload

import Tf.MultipartBody
import Tf.RequestBody
import Xg.Multipart
import Xg.POST
import Xg.Part
import Xg.Url
import com.evromex.android.foundation.data.imageupload.CloudinaryResponseDto
import gf.Single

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
