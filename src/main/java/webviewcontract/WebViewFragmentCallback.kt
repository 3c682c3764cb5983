package webviewcontract

/** The host of a web view fragment, told when the page asks to go back to the web root. */
interface WebViewFragmentCallback {
    fun onPopToWebRoot(finishOnPopToWebRoot: Boolean)
}
