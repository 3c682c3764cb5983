/*
 * Shows the recipe scaling page and routes one in-page link to a native action. The presenter
 * builds the start page from the recipe id in the launching intent. A URL matching the
 * customer-recipe-list pattern makes the presenter open the customer recipes tab, with a follow-up
 * edit of the matched id.
 */
package com.evromex.android.galtarex.presentation.scaling

import com.evromex.android.R

import app.di.modules.DetailId
import app.di.modules.getActionDataId
import app.followup.FollowUpActionDetailInfo
import zalrevik.ZalreVikPresenter
import app.rx.getIntentArgument
import app.rx.requireContextOrThrow
import app.rx.wrapIntentInBundle

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.evromex.android.foundation.presentation.webview.WebViewFragment

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ScalingWebViewFragment : WebViewFragment() {
    private val viewModel: ZalreVikPresenter by inject { parametersOf(this, requireContextOrThrow()) }

    companion object {
        fun newInstance(intent: Intent) = ScalingWebViewFragment().apply {
            this.arguments = intent.wrapIntentInBundle()
        }
    }

    /**
     * This throws when the intent has no id, so loadStartPage cannot proceed without one.
     */
    private fun getRecipeId() = getIntentArgument()?.getActionDataId() ?: throw RuntimeException("recipeId is null")

    override val presenter: ZalreVikPresenter get() = viewModel
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyNavigationIcon()

        webView?.run {
            // The first match value becomes the detail id of the follow-up edit action, so the
            // match list must not be empty.
            registerUrlHandler(Regex(getString(R.string.open_customer_recipe_list_da032))) { _, matches ->
                presenter.executeAction(
                    "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_ON_MY_RECIPES_TAB",
                    FollowUpActionDetailInfo(
                        "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_EDIT",
                        DetailId(matches.first())
                    )
                )
            }
        }
    }

    override fun loadStartPage() {
        presenter.loadScalingUrl(getRecipeId())
    }
}
