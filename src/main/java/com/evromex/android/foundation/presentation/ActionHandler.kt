/*
 * Receives UI actions as an action string plus either an optional string argument or Parcelable
 * data. Both forms also take an optional Int imageUrl, a source view id defaulting to
 * action_default_label, and a completion callback.
 */
package com.evromex.android.foundation.presentation

import android.os.Parcelable
import app.attrs.ResourceIds

interface ActionHandler {
    fun onAction(
        action: String,
        argument: String? = null,
        imageUrl: Int? = null,
        sourceView: Int = ResourceIds.action_default_label,
        responseCallback: () -> Unit = {}
    )

    fun onAction(
        action: String,
        data: Parcelable,
        imageUrl: Int? = null,
        sourceView: Int = ResourceIds.action_default_label,
        responseCallback: () -> Unit = {}
    )
}
