/*
 * Parcelable wrapper around a string id passed as action data.
 */
package app.di.modules

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DetailId(val id: String) : Parcelable
