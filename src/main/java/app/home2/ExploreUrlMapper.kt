/*
 * Turns a home document into the explore page URL, as an RxJava Function that can be passed to
 * map. It adds the initial tab as a query parameter when one is given and builds the URL with
 * ImageSignatureUrlBuilder.
 */
package app.home2

import com.evromex.android.foundation.data.home.foundation.FoundationHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.functions.Function
import app.links.ImageSignatureUrlBuilder

internal class ExploreUrlMapper(
    private val defaultTabExplore: String
): Function<ScsHomeDto<*>, String> {

    fun mapToExploreUrl(it: ScsHomeDto<*>): String {

        // The cast throws if links is not FoundationHomeLinksDto, and a missing explore link
        // throws RuntimeException; either one fails the stream.
        return (it.links as FoundationHomeLinksDto).foundationExploreMobile?.let {

            // An empty default tab means no query parameters are added.
            val queryParams = if (defaultTabExplore.isNotEmpty()) mapOf("initialActiveTab" to defaultTabExplore) else mapOf()

            ImageSignatureUrlBuilder.build(it, queryParams)
        } ?: throw RuntimeException("home document key not found")
    }

    override fun apply(o: ScsHomeDto<*>): String {
        return mapToExploreUrl(o)
    }

}
