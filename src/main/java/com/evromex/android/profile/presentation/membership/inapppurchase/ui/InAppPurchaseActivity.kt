/*
 * Hosts the Compose purchase screen and turns each of its outcomes into an activity result for the
 * launching screen. Close returns RESULT_CANCELED with no data. Purchase returns RESULT_OK with no
 * data. Restore returns RESULT_OK with a boolean extra under "purchaseRestoredKey". The activity
 * itself is passed as storeRepository.
 */
package com.evromex.android.profile.presentation.membership.inapppurchase.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.os.bundleOf
import billing.InAppPurchaseScreenContainer
import recipe.detail.presenter.RecipePresenterActivity

class InAppPurchaseActivity : RecipePresenterActivity() {

    /**
     * Shared by all three callbacks so the result is always set before finish(), which is when
     * Android delivers it to the caller.
     */
    private val resultCallback = { resultCode: Int, data: Intent? ->
        setResult(resultCode, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            InAppPurchaseScreenContainer(
                onCloseAction = { resultCallback(Activity.RESULT_CANCELED, null) },
                onPurchaseAction = { resultCallback(Activity.RESULT_OK, null) },
                onRestoreAction = { purchaseRestored: Boolean ->
                    resultCallback(
                        Activity.RESULT_OK,
                        Intent().putExtras(bundleOf("purchaseRestoredKey" to purchaseRestored))
                    )
                },
                storeRepository = this
            )
        }
    }

    companion object
}
