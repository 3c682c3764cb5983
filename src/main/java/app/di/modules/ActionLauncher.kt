package app.di.modules

import android.content.Context
import android.os.Bundle
import android.os.Parcelable

/** Starts the screen of an action at once, with the given extras as start options. */
interface ActionLauncher {
    fun dispatch(context: Context, action: String, messageInfo: Parcelable?, extras: Bundle)
}
