/*
 * Maps WebView load error codes to API error types, and turns an error type into a styled, shown
 * GenericErrorView or hides the view. updateErrorState is the entry point. When showing, it picks
 * one of three builder-based styles by type and then calls show; otherwise it hides the view.
 * Codes not listed fall back to the default type from ErrorType.ErrorDetailsDefaults.
 */
package app.rx

import android.webkit.WebViewClient
import app.api.ApiException
import app.attrs.ImageResources
import app.attrs.StringResources
import com.garrorio.uicomponents.android.error.GenericErrorView

/**
 * The receiver is a WebViewClient error code; for example, ERROR_HOST_LOOKUP becomes
 * OFFLINE_OR_TIMEOUT and ERROR_BAD_URL becomes CLIENT_ERROR.
 */
fun Int.getErrorType(): ApiException.ErrorType = when (this) {
    WebViewClient.ERROR_TOO_MANY_REQUESTS,
    WebViewClient.ERROR_FAILED_SSL_HANDSHAKE,
    WebViewClient.ERROR_REDIRECT_LOOP,
    -> ApiException.ErrorType.SERVER_ERROR

    WebViewClient.ERROR_BAD_URL,
    WebViewClient.ERROR_UNSUPPORTED_SCHEME,
    WebViewClient.ERROR_PROXY_AUTHENTICATION,
    WebViewClient.ERROR_AUTHENTICATION,
    WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME,
    -> ApiException.ErrorType.CLIENT_ERROR

    WebViewClient.ERROR_TIMEOUT,
    WebViewClient.ERROR_IO,
    WebViewClient.ERROR_HOST_LOOKUP,
    -> ApiException.ErrorType.OFFLINE_OR_TIMEOUT

    // default fallback
    else -> ApiException.ErrorType.ErrorDetailsDefaults.default
}

fun GenericErrorView.applyOfflineStyle(): GenericErrorView = builder()
    .image(ImageResources.ERROR_IMAGE)
    .title(StringResources.error_msg_offline_error)
    .message(StringResources.error_msg_offline_description)
    .actionIcon(ImageResources.ERROR_ACTION)
    .build()

fun GenericErrorView.applyClientErrorStyle(): GenericErrorView = builder()
    .image(ImageResources.CLIENT_ERROR_IMAGE)
    .title(StringResources.error_msg_client_error_title)
    .message(StringResources.error_msg_client_error_description)
    .actionIcon(ImageResources.ERROR_ACTION)
    .build()

fun GenericErrorView.applyMaintenanceStyle(): GenericErrorView = builder()
    .image(ImageResources.ERROR_IMAGE)
    .title(StringResources.error_msg_maintenance_title)
    .message(StringResources.error_msg_maintenance_description)
    .actionIcon(ImageResources.ERROR_ACTION)
    .build()

/**
 * SERVER_ERROR, null and every other type share the offline style. Only CLIENT_ERROR and
 * MAINTENANCE_ERROR get styles of their own.
 */
private fun GenericErrorView.applyErrorType(type: ApiException.ErrorType?) {
    when (type) {
        ApiException.ErrorType.OFFLINE_OR_TIMEOUT -> applyOfflineStyle()
        ApiException.ErrorType.CLIENT_ERROR -> applyClientErrorStyle()
        ApiException.ErrorType.SERVER_ERROR -> applyOfflineStyle()
        ApiException.ErrorType.MAINTENANCE_ERROR -> applyMaintenanceStyle()
        // default fallback
        else -> applyOfflineStyle()
    }
    // show is called for every type, after the style call.
    show()
}

fun GenericErrorView.updateErrorState(
    showErrorView: Boolean,
    errorType: ApiException.ErrorType?,
) {
    when (showErrorView) {
        true -> applyErrorType(errorType)
        false -> hide()
    }
}
