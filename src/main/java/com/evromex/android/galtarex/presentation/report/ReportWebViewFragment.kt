/*
 * Shows a recipe report page in a web view and turns its outcome into an activity result. The page
 * calls a JavaScript bridge that sets a reported flag, which is saved and restored across
 * recreation. Loading a URL that matches the success pattern finishes with OK at once. Closing
 * from the toolbar returns OK or canceled depending on the flag. The presenter loads the start
 * page using the recipe id from the launching intent.
 */
package com.evromex.android.galtarex.presentation.report

import com.evromex.android.R

import app.di.modules.getActionDataId
import app.presenter.base.MvpView
import app.recipe.report.CreatedRecipeReportPresenter
import app.rx.getIntentArgument
import app.rx.requireContextOrThrow
import app.rx.wrapIntentInBundle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface

import com.evromex.android.foundation.presentation.EvromexWebView
import com.evromex.android.foundation.presentation.webview.WebViewFragment
import com.google.android.material.appbar.MaterialToolbar
import com.garrorio.uicomponents.android.applyToolbarStyle

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Fragment showing recipe report webview.
 */
class ReportWebViewFragment : WebViewFragment(), MvpView {
    private val viewModel: CreatedRecipeReportPresenter by inject {
        parametersOf(
            this,
            requireContextOrThrow(),
            this
        )
    }

    @Volatile
    private var recipeReported = false

    companion object {
        private const val INTERFACE_NAME = "MideVioReportingInterface"
        private const val RECIPE_REPORTED_KEY = "recipe reported successfully key"

        fun newInstance(intent: Intent) = ReportWebViewFragment().apply {
            arguments = intent.wrapIntentInBundle()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(RECIPE_REPORTED_KEY, recipeReported)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState?.let {
            // Restoring the flag means a report made before recreation still yields OK when the
            // user closes.
            recipeReported = it.getBoolean(RECIPE_REPORTED_KEY)
        }

        setupToolbar()
        setupReportingBridge()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the bridge stops the page from calling into this fragment once its view is
        // gone.
        webView?.removeJavascriptInterface(INTERFACE_NAME)
    }

    override val presenter: CreatedRecipeReportPresenter get() = viewModel

    override fun getToolbar(): MaterialToolbar? =
        super.getToolbar()

    override fun loadStartPage() {
        // If the intent carries no recipe id, no page is loaded.
        getRecipeId()?.let { recipeId ->
            presenter.loadReportUrl(recipeId)
        }
    }

    private fun getRecipeId(): String? = getIntentArgument()?.getActionDataId()

    private fun setupToolbar() {
        getToolbar()?.let {
            it.title = getString(R.string.report_da014)
            it.setNavigationIcon(R.drawable.ic_arrow)
            it.applyToolbarStyle()
            it.setNavigationOnClickListener { finishWithResult() }
        }
    }

    private fun setupReportingBridge() {
        webView?.run {
            addJavascriptInterface(MideVioReportingBridge(), INTERFACE_NAME)
            // Any URL matching the success pattern ends the flow with OK, whatever the flag holds.
            registerUrlHandler(Regex(getString(R.string.report_successful_da014))) { _, _ ->
                activity?.run {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * For toolbar navigation the result is OK only if the page reported through the bridge;
     * otherwise it is canceled.
     */
    private fun finishWithResult() {
        activity?.run {
            setResult(
                if (recipeReported) {
                    Activity.RESULT_OK
                } else {
                    Activity.RESULT_CANCELED
                }
            )
            finish()
        }
    }

    inner class MideVioReportingBridge {
        @JavascriptInterface
        @Suppress("unused")
        fun recipeReported() {
            recipeReported = true
        }
    }
}
