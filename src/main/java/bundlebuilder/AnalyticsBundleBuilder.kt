package bundlebuilder

import android.os.Bundle

/** Collects the string parameters of an analytics event into a Bundle. */
class AnalyticsBundleBuilder {
    private val bundle = Bundle()

    fun put(key: String, value: String): AnalyticsBundleBuilder = apply { bundle.putString(key, value) }

    fun build(): Bundle = Bundle(bundle)
}
