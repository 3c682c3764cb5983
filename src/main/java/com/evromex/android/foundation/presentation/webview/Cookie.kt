package com.evromex.android.foundation.presentation.webview

/** A cookie for the web view: the URL it is set for, and the cookie string. */
typealias Cookie = Pair<String, String>
