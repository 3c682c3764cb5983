package app.extensions

import Pc.a_2

fun String.decodeBase64(): String {
    val decodedBytes = a_2.a().b(this)
    // String(bytes) uses the platform default charset, which is UTF-8 on Android.
    return String(decodedBytes)
}
