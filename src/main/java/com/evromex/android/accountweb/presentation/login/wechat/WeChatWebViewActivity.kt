/*
 * Uses a WeChatLoginFragment built from this activity's launching Intent as its web view fragment.
 */
package com.evromex.android.accountweb.presentation.login.wechat

import com.evromex.android.foundation.presentation.webview.WebViewActivity

class WeChatWebViewActivity : WebViewActivity() {

    override fun createWebViewFragment() = WeChatLoginFragment.create(intent)
}
