package backend

import app.mobile.MobileRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.context.GlobalContext

/** Puts a mobile config with [features] switched on to the stand-in; with [fetch], the app fetches it now. */
fun BackendServer.switchOn(vararg features: String, fetch: Boolean = true) {
    val toggles = features.joinToString(",") { """{"feature":"$it","configuration":[{"value":"on","appVersion":null}]}""" }
    val config = """{"featureToggles":[$toggles]}""".toRequestBody("application/json".toMediaType())
    OkHttpClient().newCall(Request.Builder().url(url(MobileConfigStandIn.CONFIG)).put(config).build()).execute().close()
    if (fetch) GlobalContext.get().get<MobileRepository>().fetchRemoteConfig().blockingAwait()
}
