package backend

import android.net.Uri
import android.webkit.WebResourceRequest

/** A main-frame GET of [url] as a web view hands it to its client: a server's redirect, or else a tap. */
fun webRequest(url: String, redirect: Boolean = false) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = redirect
    override fun hasGesture() = !redirect
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
