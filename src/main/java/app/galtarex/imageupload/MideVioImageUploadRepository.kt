/*
 * Uploads a local image for a recipe to Cloudinary, then stores the uploaded file name on the
 * recipe through the recipes API. uploadImage first checks the region, which picks the cloud name.
 * Next the bitmap is loaded and a signature is requested from the home resource's imageSignature
 * link. The signed upload then runs, and its result is posted to the recipe's details link. Home
 * is fetched once for the signature and again for the details call.
 */
package app.galtarex.imageupload

import android.content.Context
import android.graphics.Bitmap
import com.evromex.android.R
import app.bitmap2.BitmapContent
import app.bitmap2.BitmapContentResolverRepository
import app.recipe.link.resolveRecipeLink
import app.recipes2.MideVioImageUploader
import app.upload.CloudinaryUploader
import com.evromex.android.galtarex.data.MideVioImageUploadRequestDto
import com.evromex.android.galtarex.data.MideVioStrings
import com.evromex.android.foundation.data.home.galtarex.GaltaRexHomeLinksDto
import com.evromex.android.foundation.data.imageupload.CloudinaryResponseDto
import com.evromex.android.foundation.data.imageupload.PictureSignatureDto
import app.repository.EnvironmentRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import homerepository.HomeRepository
import app.links.buildUrl
import network.CustomerRecipesApi
import app.region.AwsRegionEuRepository
import java.util.concurrent.TimeUnit

internal class MideVioImageUploadRepository(
    private val bitmapContentResolverRepository: BitmapContentResolverRepository,
    private val cloudinaryRepository: CloudinaryUploader,
    private val environmentRepository: EnvironmentRepository,
    private val homeRepository: HomeRepository,
    private val awsRegionEURepository: AwsRegionEuRepository,
    private val api: CustomerRecipesApi,
    private val context: Context
) : MideVioImageUploader {

    /**
     * isPublic may be null and is passed unchanged into the request body.
     */
    override fun uploadImage(recipeId: String, imageUri: String, isPublic: Boolean?): Completable {
        return awsRegionEURepository.isAwsRegionEu()
            .flatMapCompletable { isEuRegion ->
                uploadAndSaveImage(recipeId, imageUri, isEuRegion, isPublic)
            }
    }

    private fun uploadAndSaveImage(
        recipeId: String,
        imageUri: String,
        isEuRegion: Boolean,
        isPublic: Boolean?
    ): Completable {
        // Each step runs only after the previous one succeeds. Any error, such as a failed bitmap
        // load or upload, ends the Completable with that error, and nothing is stored.
        return bitmapContentResolverRepository.loadBitmapContent(imageUri)
            .flatMap { bitmapStream ->
                uploadBitmap(bitmapStream, isEuRegion)
            }
            .flatMapCompletable { cloudinaryResponse ->
                homeRepository.getHome().flatMapCompletable { home ->
                    val detailsLink = (home.links as GaltaRexHomeLinksDto).details
                        .resolveRecipeLink(recipeId = recipeId)
                    // The stored name joins publicId and format, e.g. "abc" and "jpg" give
                    // "abc.jpg". The home links must be GaltaRexHomeLinksDto, or the cast
                    // throws.
                    api.uploadRecipeImageDetails(detailsLink, MideVioImageUploadRequestDto(image = cloudinaryResponse.publicId + "." + cloudinaryResponse.format, isPublic))
                }
            }
    }

    /**
     * The timestamp paired with the signature is the same value that was sent to the signature
     * request, and it is passed on to the upload. The loaded content must be a Bitmap, or the cast
     * throws.
     */
    private fun uploadBitmap(bitmapStream: BitmapContent, isEuRegion: Boolean): Single<CloudinaryResponseDto> {
        return environmentRepository.isStaging().flatMap { isStaging ->
            requestSignature().flatMap { (timestamp, signature) ->
                cloudinaryRepository.upload(
                    bitmap = bitmapStream.content as Bitmap,
                    signature = signature,
                    timestamp = timestamp,
                    null,
                    signed = true,
                    apiKey = context.getString(R.string.cd_cloudinary_api_key),
                    cloudName = context.getString(if (isEuRegion) R.string.cd_cloudinary_cloud_name_eu else R.string.cd_cloudinary_cloud_name),
                    uploadPreset = context.getString(MideVioStrings.UPLOAD_PRESET)
                )
            }
        }
    }

    private fun requestSignature(): Single<Pair<Long, String>> {
        // Gives whole seconds, truncated, e.g. 1_699_999_999_999 ms gives 1_699_999_999 s. It is
        // read when requestSignature is called, before getHome emits.
        val timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        return homeRepository.getHome().flatMap { home ->
            val imageSignatureLink = (home.links as GaltaRexHomeLinksDto).imageSignature.buildUrl()
            api.requestPictureSignature(
                url = imageSignatureLink,
                pictureSignatureDto = PictureSignatureDto(timestamp, "local", null)
            ).map { timestamp to it.signature }
        }
    }

    private fun resolveFolderName(isStaging: Boolean): String {
        val folderNameRes = when (isStaging) {
            true -> MideVioStrings.FOLDER_NAME_WHEN_TRUE
            false -> MideVioStrings.FOLDER_NAME_WHEN_FALSE
        }
        return context.getString(folderNameRes)
    }
}
