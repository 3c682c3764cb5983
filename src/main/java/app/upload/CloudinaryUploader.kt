/*
 * Uploads a bitmap through CloudinaryApi and turns a moderation rejection into an error. upload
 * picks the signed or unsigned URL template and formats the cloud name into it. It wraps each text
 * value as a form body, streams the bitmap as JPEG bytes through BitmapRequestBody, and chains
 * ModerationCheck onto the response Single.
 */
package app.upload

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import android.content.Context
import com.evromex.android.R
import android.graphics.Bitmap
import app.extensions.toJpegBytes
import com.evromex.android.foundation.data.imageupload.CloudinaryResponseDto
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import okio.BufferedSink
import io.reactivex.rxjava3.functions.Function

internal class CloudinaryUploader(
    private val context: Context,
    private val api: CloudinaryApi,
) {

    @Suppress("LongParameterList")
    fun upload(
        bitmap: Bitmap,
        signature: String,
        timestamp: Long,
        publicId: String?,
        signed: Boolean,
        apiKey: String,
        uploadPreset: String,
        cloudName: String,
    ): Single<CloudinaryResponseDto> {
        // The string resource is a format template that cloudName fills in, so signed and unsigned
        // uploads differ only in which template is picked.
        return api.uploadImage(
            url = context.getString(
                if (signed) {
                    R.string.cd_cloudinary_upload_url_signed
                } else {
                    R.string.cd_cloudinary_upload_url_unsigned
                },
            ).format(cloudName),
            signature = signature.toTextBody(),
            apiKey = apiKey.toTextBody(),
            timestamp = timestamp.toString().toTextBody(),
            source = "local".toTextBody(),
            publicId = publicId?.toTextBody(),
            uploadPreset = uploadPreset.toTextBody(),
            file = MultipartBody.Part.createFormData(
                "file",
                "file",
                BitmapRequestBody(bitmap),
            ),
        ).flatMap(ModerationCheck)
    }

    /**
     * Each text field is sent with the multipart form media type as its part content type.
     */
    private fun String.toTextBody() = toRequestBody(MultipartBody.FORM)

    class BitmapRequestBody(private val bitmap: Bitmap) : RequestBody() {
        override fun contentType(): MediaType? {
            return "application/octet-stream".toMediaType()
        }

        override fun writeTo(sink: BufferedSink) {
            // JPEG encoding runs each time the body is written, not when the part is built.
            sink.write(bitmap.toJpegBytes())
        }
    }

    // Fails the upload when any moderation entry rejected the image
    private object ModerationCheck : Function<CloudinaryResponseDto, SingleSource<out CloudinaryResponseDto>> {
        override fun apply(resultDto: CloudinaryResponseDto): SingleSource<out CloudinaryResponseDto> {
            // A missing moderation list, or one with no "rejected" entry, passes the response
            // through; statuses [approved, rejected] yield ProfileSaveException.
            return if (resultDto.moderation?.any { it.status == "rejected" } == true) {
                Single.error(ProfileSaveException())
            } else {
                Single.just(resultDto)
            }
        }
    }
}
