/*
 * Hosts the customer recipe editor in a web view and leaves loading, actions and image removal to
 * an injected presenter. On start it restores web view state from its arguments and asks the
 * presenter to load the recipe whose id comes from the launching intent. Https links other than
 * the page already shown go to the presenter as a sub-web-view action. The close image is wired
 * only while resumed, and tapping it dispatches a sync action and finishes the activity once that
 * completes; onPause also saves the web view's scroll offset into the arguments.
 */
package com.evromex.android.galtarex.presentation.edit

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import picture.edit.PictureEditFragment
import com.evromex.android.foundation.presentation.EvromexWebView
import com.google.android.material.appbar.MaterialToolbar
import com.garrorio.uicomponents.android.applyToolbarGravity
import com.garrorio.uicomponents.android.setHidden
import customerrecipeedit.MideVioEditPresenter
import customerrecipeedit.MideVioEditView
import galtarex.R
import app.galtarex.RecipeImageAction
import databinding.CustomerRecipeEditBinding
import app.api.ApiException.ErrorType
import app.extensions.parseQuery
import app.menu.MenuItem
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.rx.decodeUrl
import app.rx.requireContextOrThrow
import app.rx.wrapIntentInBundle
import webview.WebViewPresenter

class MideVioEditFragment2 :
    PictureEditFragment<CustomerRecipeEditBinding>(), MideVioEditView {
    /**
     * Resolved lazily through Koin on first access, so that access must happen while the fragment
     * has a context; the fragment is passed twice, in the first and third positions, with the
     * context between them.
     */
    override val presenter: MideVioEditPresenter by inject {
        parametersOf(this, requireContextOrThrow(), this)
    }

    /**
     * Null whenever the binding is, before the view exists or after it is torn down, which is why
     * every caller uses safe calls.
     */
    override val webView: EvromexWebView?
        get() = binding?.webView

    private val imageView: ImageView?
        get() = binding?.closeImage

    override fun getToolbar(): MaterialToolbar? = binding?.toolbar

    override fun getTitleView(): TextView? = binding?.titleView

    override val matchPatternResId: Int
        get() = R.string.customer_recipes_customizer

    val mode: WebViewPresenter
        get() = presenter

    override fun createBinding(container: ViewGroup?): CustomerRecipeEditBinding =
        CustomerRecipeEditBinding.inflate(layoutInflater, container, false)

    // Reads the showOwnershipConfirmation flag from the query of the first match.
    override fun validateMatches(matches: List<String>): Boolean = (Uri.parse(matches.first())
        .encodedQuery?.parseQuery() ?: emptyMap())
        .getOrDefault("showOwnershipConfirmation", "false").toBoolean()

    override fun loadStartPage() {
        recipeId?.let { recipeId ->
            arguments?.let { webView?.restoreState(it) }
            presenter.loadRecipe(recipeId)
        }
    }

    private val recipeId: String?
        get() = getImageUriFromIntent()

    private fun observeWebViewUrl() {
        // Every https URL is intercepted, but a URL is decoded and dispatched only if it differs
        // from the page already shown and loadUrlSubject has observers.
        webView?.registerUrlHandler(Regex("https://(.*)")) { url, _ ->
            if (webView?.url != url && webView?.loadUrlSubject?.hasObservers() == true) {
                presenter.dispatchAction(
                    "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_EDIT_SUB_WEB_VIEW",
                    url.decodeUrl()
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the current page instead of the recipe when the web view already has a URL but
        // the presenter reports no loaded recipe.
        if (!webView?.url.isNullOrBlank() && !presenter.isRecipeLoaded()) {
            presenter.loadCurrentPage()
        }
        // Set here and cleared in onPause, so a tap can't start a close while the fragment is not
        // resumed.
        binding?.closeImage?.setOnClickListener {
            triggerSyncAndClose()
        }
    }

    override fun onPause() {
        super.onPause()
        arguments?.putInt("extra scroll position", webView?.scrollY ?: 0)
        binding?.closeImage?.setOnClickListener(null)
    }

    override fun onActionItemsReady(actionItems: ArrayList<MenuItem>) {
        actionItems.add(MenuItem(RecipeImageAction.REMOVE_IMAGE))
    }

    override fun onActionItemSelected(actionItem: MenuItem) {
        super.onActionItemSelected(actionItem)
        if (actionItem.option == RecipeImageAction.REMOVE_IMAGE) {
            recipeId?.let {
                presenter.removeRecipeImage(it)
            }
        }
    }

    fun triggerSyncAndClose() {
        // With no activity nothing is dispatched; the captured activity is finished only from the
        // completion callback.
        activity?.let {
            presenter.dispatchAction(
                "com.garrorio.evromex.ACTION_TRIGGER_CUSTOMER_RECIPES_SYNC",
                "true",
                onComplete = { it.finish() }
            )
        }
    }

    override fun showErrorState(hasError: Boolean, type: ErrorType) {
        super.showErrorState(hasError, type)
        imageView?.setHidden(!hasError)
    }

    override fun showInsufficientPermissionsDialog(profileUri: Uri) {
        showError(R.string.error_force_logout)
    }

    private fun configureToolbar() {
        getToolbar()?.navigationIcon = null
        getTitleView()?.applyToolbarGravity(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureToolbar()
        observeWebViewUrl()
    }

    companion object {
        fun newInstance(intent: Intent): MideVioEditFragment2 {
            val fragment = MideVioEditFragment2()
            fragment.arguments = intent.wrapIntentInBundle()
            return fragment
        }
    }
}
