package com.evromex.android.presentation.lifecycle

import gr.a_2

/**
 * Completion callback for the force-update check. It takes no value.
 */
internal object ForceUpdateSuccessLogger : () -> Unit {

    override fun invoke() {
        a_2.a.a("check force update successful")
    }
}
