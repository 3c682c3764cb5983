/*
 * Immutable state that says whether the web view screen shows an error, a loading indicator or the
 * page.
 */
package com.evromex.android.foundation.presentation.webview

import app.api.ApiException
import io.reactivex.rxjava3.subjects.CompletableSubject

data class WebViewViewState(
    val hasError: Boolean,
    val errorType: ApiException.ErrorType = ApiException.ErrorType.default,
    val isLoading: Boolean,
    val webViewVisible: Boolean
) {
    companion object {
        fun create(loadUrlSubject: CompletableSubject): WebViewViewState {
            // Error and visibility are always opposites. A subject that ended with an error gives
            // hasError true and webViewVisible false; otherwise the values are false and true.
            // isLoading is always false, and errorType stays at its default.
            return WebViewViewState(loadUrlSubject.hasThrowable(), isLoading = false, webViewVisible = !loadUrlSubject.hasThrowable())
        }
    }
}
