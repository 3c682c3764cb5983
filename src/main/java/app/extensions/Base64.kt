/*
 * Decodes Base64 text with Guava, then reads the bytes as UTF-8.
 */
package app.extensions

import com.google.common.io.BaseEncoding

fun String.decodeBase64(): String {
    val decodedBytes = BaseEncoding.base64().decode(this)
    return String(decodedBytes)
}
