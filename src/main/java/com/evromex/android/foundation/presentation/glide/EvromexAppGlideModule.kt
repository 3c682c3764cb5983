/*
 * Routes Glide's URL image loading through an OkHttpClient that Koin supplies under the name "non
 * auth client". Glide calls registerComponents while it sets itself up.
 */
package com.evromex.android.foundation.presentation.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import java.io.InputStream

class EvromexAppGlideModule : AppGlideModule(), KoinComponent {

    /**
     * Resolved from Koin on first access, which happens inside registerComponents. If no
     * definition with this name is loaded, get throws.
     */
    private val nonAuthClient by lazy {
        get<OkHttpClient>(named("non auth client"))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(nonAuthClient))
    }
}
