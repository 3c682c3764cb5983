package com.evromex.android.foundation.presentation.webview

import Ef.b_2
import api.ApiException

internal data class WebViewViewState(
    val hasError: Boolean,
    val errorType: ApiException.ErrorType? = null,
    val isLoading: Boolean,
    val webViewVisible: Boolean
) {
    companion object {
        fun create(loadUrlSubject: b_2<*>): WebViewViewState {
            return WebViewViewState(loadUrlSubject.h0(), isLoading = false, webViewVisible = !loadUrlSubject.h0())
        }
    }
}
