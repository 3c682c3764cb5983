/*
 * Lists the known cooking devices. Each constant has a string resource for its name, a color
 * resource, and the key used to match raw device strings from recipe data.
 */
package app.di2

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.attrs2.R

/**
 * labelRes falls back to R.color.error unless a constant sets it.
 */
enum class ThermomixVersion(
    @param:StringRes
    val nameRes: Int,
    @param:ColorRes
    val labelRes: Int = R.color.error,

    val key: String
) {
    TM31(
        nameRes = R.string.tm31,
        key = "TM31"
    ),
    TM5(
        nameRes = R.string.tm5,
        key = "TM5"
    ),
    TM6(
        nameRes = R.string.tm6,
        key = "TM6"
    ),
    TM7(
        nameRes = R.string.tm7,
        key = "TM7"
    ),
    TM5CS(
        nameRes = R.string.tm5cs,
        key = "TM5CS"
    ),
    TM6CS(
        nameRes = R.string.tm6cs,
        key = "TM6CS"
    ),
    TM65CS(
        nameRes = R.string.tm65cs,
        key = "TM65CS"
    ),
    /**
     * This key and the one below differ from their constant names, so lookups must compare against
     * key, not name. The key "blade cover" contains a space.
     */
    TMFriend(
        nameRes = R.string.cooking_station,
        labelRes = R.color.title,
        key = "cooking_station"
    ),
    BLADE_COVER(
        nameRes = R.string.blade_cover,
        labelRes = R.color.title,
        key = "blade cover"
    );

    companion object {
        /**
         * The match is case-sensitive, so "tm6" returns null here although filterKnownStations
         * accepts it.
         */
        fun fromKey(key: String): ThermomixVersion? {
            return entries.firstOrNull { it.key == key }
        }
    }
}
