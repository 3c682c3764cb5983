package com.evromex.android.presentation.lifecycle

import gr.a_2
import tn.e_2

/**
 * Logs a fixed message without the throwable, because failure may come from token validation or
 * the lookup.
 */
internal object NotLoggedInErrorLogger : e_2<Throwable> {

    override fun c(t: Throwable) {
        a_2.a.e("not logged in or retrieving outdated widget ids failed")
    }
}
