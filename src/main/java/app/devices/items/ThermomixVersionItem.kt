package app.devices.items

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.di2.ThermomixVersion
import kotlinx.parcelize.Parcelize

/** A device a recipe is made for, as the devices and accessories screen lists it. */
@Parcelize
data class ThermomixVersionItem(val key: String, @StringRes val nameRes: Int, @ColorRes val labelRes: Int) : Parcelable {
    companion object {
        fun fromList(versions: List<ThermomixVersion>): List<ThermomixVersionItem> =
            versions.map { ThermomixVersionItem(it.key, it.nameRes, it.labelRes) }
    }
}
