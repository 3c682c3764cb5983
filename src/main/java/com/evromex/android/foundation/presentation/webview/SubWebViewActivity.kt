/*
 * A web view screen opened from another web view screen. It passes result code 1001 up the chain:
 * when its own child returns 1001, or when it pops to the web root, it sets 1001 and finishes.
 * This repeats until the root BaseWebViewActivity handles the code.
 */
package com.evromex.android.foundation.presentation.webview

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

internal open class SubWebViewActivity : WebViewActivity() {

    // 1001 is the result code passed back through the chain of web view activities
    private val subWebViewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == 1001) {
            setResult(1001)
            finish()
        }
    }

    /**
     * The flag is ignored here. Popping to the root always closes this screen and signals 1001 to
     * its parent.
     */
    override fun onPopToWebRoot(finishOnPopToWebRoot: Boolean) {
        setResult(1001)
        finish()
    }

    override fun getSubWebViewLauncher(): ActivityResultLauncher<Intent> = subWebViewLauncher

    companion object
}
