package contract

import android.content.res.Configuration
import androidx.annotation.RequiresApi

/** Configuration members of API 31, called only on 31 and later. */
@RequiresApi(31)
object ConfigurationApi31 {
    fun applyAdjustment(configuration: Configuration, fontWeightAdjustment: Int) {
        configuration.fontWeightAdjustment = fontWeightAdjustment
    }
}
