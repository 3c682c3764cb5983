/*
 * Reads a pending dynamic link from the launch intent asynchronously and hands its link string to
 * the presenter for routing, or null when the lookup fails.
 */
package com.evromex.android.presentation.splash

import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

class DynamicLinkDeepLinkActivity : SplashScreenActivity() {

    override fun navigateToTarget() {
        val task = FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
        task
            .addOnSuccessListener(this) { data -> onLinkReceived(data) }
            .addOnFailureListener(this) { e -> handleLinkFailure(e) }
    }

    private fun onLinkReceived(data: PendingDynamicLinkData?) {
        // A successful task may carry null data, in which case null is routed too; only this path
        // passes false as the second argument.
        presenter.validateAndRoute(data?.link?.toString(), false)
    }

    private fun handleLinkFailure(exception: Exception) {
        presenter.validateAndRoute(null)
    }

}
