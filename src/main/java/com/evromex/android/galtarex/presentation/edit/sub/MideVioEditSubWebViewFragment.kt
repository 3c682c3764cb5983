/*
 * Supplies a web view fragment whose toolbar shows a close icon. Its factory stores the launching
 * intent in the fragment arguments.
 */
package com.evromex.android.galtarex.presentation.edit.sub

import common.R
import app.rx.wrapIntentInBundle

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.evromex.android.foundation.presentation.webview.WebViewFragment

/**
 * Web view fragment opened by [MideVioEditSubWebViewActivity].
 */
class MideVioEditSubWebViewFragment : WebViewFragment() {
    companion object {
        /**
         * Factory method to create a fragment with webview.
         */
        fun newInstance(intent: Intent) = MideVioEditSubWebViewFragment().apply {
            // Fragment arguments survive recreation, so the intent is kept here rather than in a
            // field.
            arguments = intent.wrapIntentInBundle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The call is null-safe: if no toolbar is available, the close icon is not set.
        getToolbar()?.setNavigationIcon(R.drawable.ic_close)
    }
}
