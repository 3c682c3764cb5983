package webview

import webviewcontract.WebViewFragmentCallback

/** A screen that hosts a web view fragment and follows its navigation back to the web root. */
interface WebViewNavigation : WebViewFragmentCallback
