// Stand-in replacement of an outside image server (Cloudinary), not the real service: the upload
// endpoint that app/upload/CloudinaryApi.kt posts to, served by BackendServer under the app's base URL
// (`/cloudinary/v1_1/{cloud}/image/upload`, the path the app's cd_cloudinary_upload_url_* strings name).
// An upload is a multipart form; the stand-in checks its signature against the one the customer-recipes
// stand-in hands out for the same timestamp, keeps the file in memory under a new public id, answers as
// Cloudinary does (public_id, format, secure_url, moderation), and serves the file back, also at the
// created recipes' image path `/customer-recipes/images/{public id}.{format}`.
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.MultipartReader
import okio.buffer
import okio.source

class CloudinaryStandIn internal constructor(private val server: BackendServer) {

    class Upload(val cloudName: String, val apiKey: String, val uploadPreset: String, val bytes: ByteArray)

    /** Uploaded files by their stored name, "{public id}.jpg". */
    val uploads: MutableMap<String, Upload> = ConcurrentHashMap()

    internal fun register() {
        server.route("POST", "/cloudinary/v1_1/{cloud}/image/upload") { call ->
            val boundary = call.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"').orEmpty()
            if (boundary.isEmpty()) return@route call.respondJson(400, mapOf("error" to mapOf("message" to "multipart form expected")))
            val fields = HashMap<String, String>()
            var file: ByteArray? = null
            MultipartReader(call.exchange.requestBody.source().buffer(), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val name = part.headers["Content-Disposition"]?.substringAfter("name=\"")?.substringBefore('"') ?: continue
                    if (name == "file") file = part.body.readByteArray() else fields[name] = part.body.readUtf8()
                }
            }
            val timestamp = fields["timestamp"]?.toLongOrNull()
            if (timestamp == null || fields["signature"] != server.createdRecipes.sign(timestamp)) {
                return@route call.respondJson(401, mapOf("error" to mapOf("message" to "Invalid Signature")))
            }
            val bytes = file?.takeIf { it.isNotEmpty() } ?: return@route call.respondJson(400, mapOf("error" to mapOf("message" to "Missing required parameter - file")))
            val publicId = fields["public_id"] ?: UUID.randomUUID().toString()
            val cloudName = call.pathParams.getValue("cloud")
            uploads["$publicId.jpg"] = Upload(cloudName, fields["api_key"].orEmpty(), fields["upload_preset"].orEmpty(), bytes)
            call.respondJson(200, mapOf(
                "public_id" to publicId,
                "format" to "jpg",
                "bytes" to bytes.size,
                "secure_url" to server.url("/cloudinary/$cloudName/image/upload/$publicId.jpg"),
                "moderation" to emptyList<Any>()
            ))
        }
        server.route("GET", "/cloudinary/{cloud}/image/upload/{name}", ::serve)
        server.route("GET", "/customer-recipes/images/{name}", ::serve)
    }

    private fun serve(call: BackendServer.Call) {
        val upload = uploads[call.pathParams.getValue("name")] ?: return call.respondJson(404, mapOf("error" to "not_found"))
        call.respondBytes(200, upload.bytes, "image/jpeg")
    }
}
