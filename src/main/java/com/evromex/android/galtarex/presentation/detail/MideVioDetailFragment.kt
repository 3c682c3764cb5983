/*
 * Shows a created recipe's detail page in a web view and connects the page's links and JavaScript
 * callbacks to native menus, sharing and editing. onViewCreated compiles three link patterns from
 * string resources and adds two JavaScript bridges whose calls are handed to the presenter for
 * parsing. The view callback showPrivileges then registers URL handlers that open action sheets
 * filtered by those privileges. The recipe id is read anew from the wrapped intent in the
 * arguments each time, so actions quietly do nothing when it is absent. Click listeners are
 * attached in onResume and removed in onPause, and the bridges are removed in onDestroyView.
 */
package com.evromex.android.galtarex.presentation.detail

import app.galtarex.DrawableIds
import app.galtarex.EditViewIds
import app.galtarex.ErrorMessageIds
import app.galtarex.RecipeColors
import app.galtarex.RecipeMenuOption
import app.galtarex.RecipeMenuOption.ADD_TO_CREATED_RECIPES
import app.galtarex.RecipeMenuOption.ADD_TO_MY_WEEK
import app.galtarex.RecipeMenuOption.ADD_TO_SHOPPING_LIST
import app.galtarex.RecipeMenuOption.DELETE
import app.galtarex.RecipeMenuOption.EDIT
import app.galtarex.RecipeMenuOption.REPORT
import app.galtarex.handleMenuOption
import databinding.FragmentCustomerRecipeDetailBinding
import detail.DetailInfo
import app.rx.getIntentArgument
import app.di.modules.getActionData
import app.di.modules.RecipeActionListener
import app.rx.requireContextOrThrow
import app.rx.shareText
import app.rx.wrapIntentInBundle
import app.share2.downloadRecipeImage
import app.menu.MenuItem2 as ActionMenuItem
import app.di.modules.DetailId
import app.galtarex.detail.MideVioDetailPresenter
import recipedetail.CustomerRecipeDetailView
import app.galtarex.detail.filterByPrivileges
import app.tracking.TrackingEvent
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.evromex.android.foundation.presentation.EvromexWebView
import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel
import com.evromex.android.foundation.presentation.detailinfo.MideVioDetailInfo
import com.evromex.android.foundation.presentation.webview.BaseWebViewFragment
import com.evromex.android.foundation.presentation.webview.WebViewViewState
import com.garrorio.uicomponents.android.LoadingView
import com.garrorio.uicomponents.android.GarrorioLoadingImageView
import com.garrorio.uicomponents.android.setVisible
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MideVioDetailFragment :
    BaseWebViewFragment<FragmentCustomerRecipeDetailBinding>(), CustomerRecipeDetailView {

    /**
     * These three patterns are assigned in onViewCreated and read in showPrivileges, so
     * showPrivileges must not run before onViewCreated, or reading a lateinit field throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var detailContextLegacyMenuMoreRegex: Regex
    private lateinit var detailContextMenuMoreRegex: Regex
    private lateinit var detailContextMenuAddRegex: Regex

    /**
     * Koin resolves the presenter on first access, passing this fragment as its view together with
     * the current context.
     */
    override val presenter: MideVioDetailPresenter by inject {
        parametersOf(this, requireContextOrThrow())
    }

    /**
     * Launchers are registered in field initializers because registerForActivityResult has to be
     * called before the fragment is created; this one closes the screen when a launched report
     * flow returns RESULT_OK.
     */
    private val finishResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onFinishResult)
    private val recipeImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onRecipeImageResult)

    private val recipeActions: RecipeActionListener by inject { parametersOf(requireContextOrThrow()) }

    override val webView: EvromexWebView?
        get() = binding?.webView

    private val loadingView: GarrorioLoadingImageView?
        get() = binding?.detailImage?.loadingIcon

    /**
     * Evaluated on every access; null when there is no intent argument or its action data is not a
     * MideVioDetailInfo.
     */
    private val recipeId: String?
        get() = (getIntentArgument()?.extras?.getActionData() as? MideVioDetailInfo)?.recipeId

    /**
     * The page counts as the web root while the presenter holds at most one disposable, e.g. 0 or
     * 1 gives true and 2 gives false.
     */
    override fun isAtWebRoot(): Boolean = presenter.disposables.size() <= 1

    override fun onDestroyView() {
        super.onDestroyView()

        // The names must match the ones used in onViewCreated, or the bridges stay attached to the
        // web view.
        webView?.apply {
            removeJavascriptInterface("MideVioPrivilegesInterface")
            removeJavascriptInterface("MideVioInterface")
        }
    }

    override fun showPrivileges(privileges: RecipePrivilegesViewModel) {
        // Looks the web view up in the current view hierarchy and returns without registering
        // anything if the view is already gone.
        val webView = view?.findViewById<EvromexWebView>(EditViewIds.webView) ?: return

        // The share icon appears only when the privileges allow sharing.
        loadingView?.setVisible(privileges.share)

        // Each link pattern of the web page opens its own context menu
        webView.registerUrlHandler(detailContextMenuAddRegex) { _, _ ->
            showDefaultActionSheet(
                actionItemList = listOf(
                    ActionMenuItem(ADD_TO_MY_WEEK),
                    ActionMenuItem(ADD_TO_SHOPPING_LIST),
                    ActionMenuItem(ADD_TO_CREATED_RECIPES)
                ).filterByPrivileges(privileges),
                onActionItemClick = { item, _ -> handleMenuAction(item) },
                onClose = { trackCancelInteraction() },
            )
        }

        webView.registerUrlHandler(detailContextLegacyMenuMoreRegex) { url, _ ->
            if (Uri.parse(url).isHierarchical) {
                showDefaultActionSheet(
                    actionItemList = listOf(
                        ActionMenuItem(EDIT),
                        ActionMenuItem(DELETE),
                        ActionMenuItem(REPORT)
                    ).filterByPrivileges(privileges),
                    onActionItemClick = { item, _ -> handleMenuAction(item) },
                    onClose = { trackCancelInteraction() },
                )
            }
        }

        // This menu mixes the add actions with edit and delete, again dropping items the
        // privileges do not grant.
        webView.registerUrlHandler(detailContextMenuMoreRegex) { url, _ ->
            if (Uri.parse(url).isHierarchical) {
                showDefaultActionSheet(
                    actionItemList = listOf(
                        ActionMenuItem(ADD_TO_MY_WEEK),
                        ActionMenuItem(ADD_TO_SHOPPING_LIST),
                        ActionMenuItem(EDIT),
                        ActionMenuItem(DELETE)
                    ).filterByPrivileges(privileges),
                    onActionItemClick = { item, _ -> handleMenuAction(item) },
                    onClose = { trackCancelInteraction() },
                )
            }
        }
    }

    override fun createBinding(container: ViewGroup?) =
        FragmentCustomerRecipeDetailBinding.inflate(layoutInflater, container, false)

    /**
     * binding is nullable here, so the receiver is accessed with safe calls; loadingView also
     * reads binding and is null when it is.
     */
    override fun onPause(): Unit = with(binding) {
        super.onPause()

        // Clears the listeners set in onResume so neither view keeps a reference to this fragment.
        this?.editButton?.setOnClickListener(null)

        loadingView?.setOnClickListener(null)
    }

    override fun onResume(): Unit = with(binding) {
        super.onResume()

        this?.editButton?.setOnClickListener(::onEditClicked)

        loadingView?.setOnClickListener(::onLoadingViewClicked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Records the analytics views before the page handlers are set up.
        initializeDetail()

        // The share icon stays hidden until showPrivileges decides whether sharing is allowed.
        loadingView?.apply {
            setVisible(false)

            setIcon(ContextCompat.getDrawable(requireContext(), DrawableIds.shareIcon))
            setColor(RecipeColors.shareIconColor)
        }

        detailContextMenuAddRegex = Regex(requireContextOrThrow().getString(ErrorMessageIds.detailContextMenuAddRegex))
        detailContextLegacyMenuMoreRegex =
            Regex(requireContextOrThrow().getString(ErrorMessageIds.detailContextLegacyMenuMoreRegex))
        detailContextMenuMoreRegex = Regex(requireContextOrThrow().getString(ErrorMessageIds.detailContextMenuMoreRegex))

        // The page calls these bridges by name; they are removed under the same names in
        // onDestroyView.
        webView?.apply {
            addJavascriptInterface(PrivilegesJsInterface(), "MideVioPrivilegesInterface")
            addJavascriptInterface(RecipeJsInterface(), "MideVioInterface")
        }
    }

    override fun applyState(state: WebViewViewState) {
        super.applyState(state)

        // Passes whether the current web state has an error to the presenter's relay.
        presenter.fabVisibleRelay.accept(state.hasError)
    }

    override fun shareRecipeWithImage(loadingView: LoadingView, recipeUrl: String, recipeImageUrl: String) {
        // Downloads the image first and hands the resulting file to the presenter, which builds
        // the share.
        downloadRecipeImage(requireContext(), recipeImageUrl, false) { file ->
            presenter.shareWithFile(loadingView, recipeUrl, file)
        }
    }

    override fun shareRecipeLink(recipeTitle: String, recipeUrl: String, sharePreviewThumbnailUri: Uri?) {
        requireActivity().shareText(
            recipeTitle,
            getString(ErrorMessageIds.shareRecipeSubject, recipeTitle),
            getString(ErrorMessageIds.shareRecipeText, recipeTitle, recipeUrl),
            "text/plain",
            clipData = sharePreviewThumbnailUri?.let {
                // Attaching the thumbnail as clip data gives the share sheet a preview; without a
                // URI no clip data is sent.
                ClipData.newUri(requireActivity().contentResolver, null, it)
            }
        )
    }

    override fun setFabVisible(visible: Boolean) {
        binding?.editButton?.setVisible(visible)
    }

    /**
     * Does nothing when no recipe id can be read from the arguments.
     */
    override fun loadStartPage() {
        recipeId?.let {
            presenter.loadDetailUrl(it)
        }
    }

    companion object {

        fun newInstance(intent: Intent): MideVioDetailFragment = MideVioDetailFragment().apply {
            // Wraps the intent into the arguments so that getIntentArgument can read the
            // MideVioDetailInfo from it later.
            arguments = intent.wrapIntentInBundle()
        }
    }

    /**
     * Deleting finishes the hosting activity, and reporting goes through finishResultLauncher, so
     * a successful report also closes the screen.
     */
    private fun handleMenuAction(actionItem: ActionMenuItem) {
        recipeId?.let {
            actionItem.handleMenuOption(
                recipeId = it,
                context = requireContextOrThrow(),
                onMideVioAction = presenter,
                onRecipeAction = recipeActions,
                onRecipeDeleted = {
                    activity?.finish()
                },
                reportRecipeLauncher = finishResultLauncher
            )
        }
    }

    /**
     * Starts the edit flow through the presenter with the id wrapped in a DetailId.
     */
    private fun onEditClicked(view: View) {
        recipeId?.let {
            presenter.executeAction(
                "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_EDIT",
                DetailId(it)
            )
        }
    }

    /**
     * Uses the clicked view as the loading indicator for the share and passes recipeImageLauncher
     * so that its result returns to onRecipeImageResult.
     */
    private fun onLoadingViewClicked(view: View) {
        presenter.shareCreatedRecipe(
            loadingView = view as LoadingView,
            context = requireContext(),
            reportRecipeLauncher = recipeImageLauncher
        )
    }

    /**
     * Only RESULT_OK is acted on: it is forwarded to the calling activity, which is then finished;
     * any other code leaves the screen open.
     */
    private fun onFinishResult(result: ActivityResult) = with(result) {
        if (resultCode == Activity.RESULT_OK) {
            activity?.let {
                it.setResult(Activity.RESULT_OK)
                it.finish()
            }
        }
    }

    /**
     * Retries sharing with the returned DetailInfo; if the extras hold no DetailInfo, both flags
     * fall back to false.
     */
    private fun onRecipeImageResult(result: ActivityResult) = with(result) {
        if (resultCode == Activity.RESULT_OK) {
            val detailInfo = data?.extras?.getActionData() as? DetailInfo

            loadingView?.let {
                presenter.shareCreatedRecipe(
                    loadingView = it,
                    context = requireContext(),
                    shouldShareRecipe = detailInfo?.hasChanges() ?: false,
                    shouldSharePublicRecipe = detailInfo?.isCreated ?: false
                )
            }
        }
    }

    private fun trackCancelInteraction() {
        // Tracked only when a recipe id exists, with an empty string as the second argument.
        recipeId?.let { recipeActions.trackEvent(it, "", "createdrecipes_interaction", TrackingEvent.VALUE_RECIPE_INTERACTION_CANCEL) }
    }

    /**
     * The deeplink view is tracked only for deeplink launches, while the created-recipes view is
     * tracked on every call.
     */
    private fun initializeDetail() = with(presenter) {
        (getIntentArgument()?.extras?.getActionData() as? MideVioDetailInfo)?.let { detailInfo ->
            if (detailInfo.openedFromDeeplink) {
                trackDeeplinkView()
            }
        }

        trackCreatedRecipesView()
    }

    @Suppress("unused")
    inner class PrivilegesJsInterface {

        /**
         * The web page calls this on a WebView background thread, not the main thread, and the raw
         * JSON goes straight to the presenter for parsing.
         */
        @JavascriptInterface
        fun privileges(jsonParams: String) = with(presenter) {
            parsePrivileges(jsonParams)
        }
    }

    @Suppress("unused")
    inner class RecipeJsInterface {

        /**
         * Like privileges, this is called from page JavaScript off the main thread and passes the
         * sharing JSON to the presenter unchanged.
         */
        @JavascriptInterface
        fun recipe(jsonParams: String) = with(presenter) {
            parseSharingInfo(jsonParams)
        }
    }
}
