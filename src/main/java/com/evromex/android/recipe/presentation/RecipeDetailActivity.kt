/*
 * Shows one recipe's detail screen. The recipe id and query parameters come from the launching
 * intent's data URI, onStart asks the presenter to load the details, and the presenter pushes
 * results back through the overridden show and render methods. A design-changes flag on
 * RecipeViewModel chooses between the legacy views and the Compose sections, and isCompact keeps
 * that choice for later layout, toolbar and click decisions. onResume attaches most click
 * listeners and onPause detaches them. Scrolling and app bar offset drive the scroll-spy
 * selection, the sticky header container and the toolbar colours, and their state is saved and
 * restored when the activity is recreated.
 */
package com.evromex.android.recipe.presentation

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import theme.setComposeViewContentWithTheme
import app.di.modules.DeeplinkReceiverDetailInfo
import app.di.modules.getActionDataId
import app.di2.RecipeBannerViewModel
import app.di2.RecipeDetailActivitySingletons
import app.di2.RecipeDetailsPresenter
import app.di2.RecipeViewModel
import app.di2.ShoppingListSectionItem
import app.di2.TipOption
import app.di2.TipsAndNotesViewModel
import androidx.compose.runtime.currentComposer
import privovel.PrivoVelViewModel
import servingsize.ServingSizeVariantViewModel
import app.extensions.parseQuery
import app.imageloading.ImageRequestOptions
import app.imageloading.withError
import app.logging.Logger
import app.menu.BookmarkAction
import app.menu.CookTodayAction
import app.menu.CreatedRecipesAction
import app.menu.ListAddAction
import app.menu.MenuItem2
import app.menu.ShareAction
import app.menu.withBookmarkState
import app.menu.withCompactLayout
import app.menu.withFeatureState
import app.api.ApiException
import app.presenter.base.MvpActivity
import app.presenter.base.showActionSheetDeepLink
import app.rating2.AggregatedRecipeRatingViewModel
import app.rating2.RecipeRatingViewBinder
import app.recipe.binding.RecipeBannerBinding
import app.recipe.binding.RecipeDetailBinding
import app.recipe.binding.RecipeHeaderBinding
import app.rx.updateErrorState
import app.rx.doOnApplyWindowInsets
import app.rx.intersectsVisibleRect
import app.rx.isTablet
import app.rx.isVisibleWithin
import app.rx.setupToolbar
import app.rx.shareText
import app.servingsize.ServingSizeErrorDetailInfo
import app.servingsize.ServingSizeErrorFragment
import app.share2.downloadRecipeImage
import app.tracking.TrackingEvent
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.garrorio.uicomponents.android.LoadingView
import com.garrorio.uicomponents.android.ViewUtils
import com.garrorio.uicomponents.android.GarrorioButton
import com.garrorio.uicomponents.android.GarrorioLoadingImageView
import com.garrorio.uicomponents.android.error.GenericErrorView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import torvetor.ui.TorveTorItem
import subscription.error.SubscriptionError

class RecipeDetailActivity : MvpActivity(), ShoppingListSectionItem {
    /**
     * Koin creates the presenter lazily on first access and passes this activity as its parameter,
     * so the presenter is bound to this view instance.
     */
    override val presenter: RecipeDetailsPresenter by inject { parametersOf(this) }

    /**
     * Holds the header, sticky and vertical add buttons. It is filled in onCreate, gets its click
     * listener in onResume and loses it in onPause. Reading it before onCreate throws because it
     * is lateinit.
     */
    private lateinit var addButtons: List<GarrorioButton>
    /**
     * Holds the same three placements for the cook-today action. Unlike the add buttons, their
     * listeners are set once in onCreate and stay attached across pause and resume.
     */
    private lateinit var cookTodayButtons: List<GarrorioButton>
    private lateinit var binding: RecipeDetailBinding
    /**
     * Holds the tint most recently applied to the toolbar navigation icon. applyTransparentToolbar
     * and applyLightToolbar each replace it.
     */
    private var colorFilter: ColorFilter? = null
    /**
     * appBarBehaviorCallback reads this value. It becomes true when the header is expanded with a
     * transparent toolbar and false once the header collapses to the light toolbar.
     */
    private var isAppBarDraggable = true
    /**
     * renderRecipe copies the design-changes flag into this field. It stays false until the first
     * render, so an onResume before any render binds the legacy share click.
     */
    private var isCompact = false

    // Switches to the vertical button layout once the header buttons need more than one line
    private val preDrawListener: ViewTreeObserver.OnPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        // Runs only for the first frame after onCreate, because line counts exist only after
        // layout.
        override fun onPreDraw(): Boolean {
            // The listener removes itself first, so later text or layout changes never switch the
            // buttons back.
            binding.header.ratingBinding.cookTodayButton.viewTreeObserver.removeOnPreDrawListener(this)
            val ratingBinding = binding.header.ratingBinding
            // When either header button wraps onto a second line, the vertical layout replaces
            // both buttons.
            if (ratingBinding.cookTodayButton.getLineCount() > 1 || ratingBinding.addButton.getLineCount() > 1) {
                // On phones the sticky add button also shrinks to an icon so it fits.
                if (!isTablet()) {
                    binding.stickyAddButton.setIconOnly(R.drawable.sticky_add_button_icon)
                }
                ViewUtils.setVisible(ratingBinding.verticalButtonsLayout, true)
                ViewUtils.setVisible(ratingBinding.addButton, false)
                ViewUtils.setVisible(ratingBinding.cookTodayButton, false)
            }
            // Returning true lets the current frame draw as normal.
            return true
        }
    }

    /**
     * setAppBarDraggable installs this callback. Returning false stops the user from dragging the
     * app bar by touch, while scrolling the content still moves it.
     */
    private val appBarBehaviorCallback: AppBarLayout.Behavior.DragCallback =
        object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return isAppBarDraggable
            }
        }

    /**
     * The listener is kept in a field so onPause removes the same instance that onResume added.
     */
    private val offsetChangedListener: AppBarLayout.OnOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        onAppBarOffsetChanged(appBarLayout, verticalOffset)
    }

    /**
     * A result with request code 110 and RESULT_OK closes this screen as well. Any other code or
     * result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onSaveInstanceState stored this under "view model". It is null on a first launch.
        val savedViewModel: RecipeViewModel? = savedInstanceState?.getParcelable("view model")
        // The binding must exist before any helper below runs, because every getter reads from it.
        binding = RecipeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        cookTodayButtons = listOf(
            binding.header.ratingBinding.cookTodayButton,
            binding.stickyCookTodayButton,
            binding.header.ratingBinding.verticalCookTodayButton
        )
        addButtons = listOf(
            binding.header.ratingBinding.addButton,
            binding.stickyAddButton,
            binding.header.ratingBinding.verticalAddButton
        )
        // Adds the one-shot line-count check described above preDrawListener.
        binding.header.ratingBinding.cookTodayButton.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        // torveTorLayout exists only in some layouts, hence the null-safe call. It is given the
        // scroll view it has to follow.
        binding.header.torveTorLayout?.scrollContainer = binding.scrollView
        // The toolbar may live in the root binding or in the header, and getToolbar picks
        // whichever one exists.
        getToolbar()?.let {
            setupToolbar(it)
            it.setTitleTextAppearance(this, R.style.RecipeDetailToolbarText)
        }
        getLoadingIcon()?.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_ibm_favorite_full))
        cookTodayButtons.forEach { button -> button.setOnClickListener { cookToday(button) } }
        // The saved view model is handed back to the presenter before onStart calls
        // loadRecipeDetails.
        savedViewModel?.let { presenter.bindViewModel(savedViewModel) }
        restoreScrollState(savedInstanceState)
        // Entry tracking runs only on a fresh launch, so a recreation after rotation does not send
        // the events again.
        if (savedInstanceState == null) {
            // Fires only when both widgetRecipeTitle and widgetRecipeIndex are in the query. For
            // example, widgetRecipeTitle=Soup&widgetRecipeIndex=2 gives the pair ("Soup", "2").
            getWidgetRecipe(getQueryParams())?.let { (id, index) ->
                presenter.trackRecipeEvent(
                    getRecipeIdFromIntent(),
                    id,
                    index,
                    "widget_latestrecipe_pressed",
                )
            }
            // A recommender notification that launched the screen is tracked with its title.
            getRecommenderTitle(getQueryParams())?.let { title ->
                presenter.trackNotificationRecommendation(getRecipeIdFromIntent(), title)
            }
        }
    }

    /**
     * The Up button closes the screen, but super still runs and its return value is used.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Detaches every listener that onResume attached, so no click or scroll reaches the presenter
     * while the screen is paused. The keep-screen-on flag is also dropped.
     */
    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        addButtons.forEach { it.setOnClickListener(null) }
        binding.header.favoriteButton.setOnClickListener(null)
        getAppBarLayout().removeOnOffsetChangedListener(offsetChangedListener)
        binding.tagsLayout.setOnItemClickListener(null)
        binding.recipeStatsView.setOnServingSizeOptionsClickListener(null)
        binding.scalingView.onScalingClickListener = null
        binding.alternativeRecipes.alternativeRecipesView.setOnItemClickListener(null)
        binding.alternativeRecipes.alternativeRecipesView.setOnItemMenuButtonClickListener(null)
        binding.inCollectionLayout.setOnItemClickListener(null)
        binding.header.ratingBinding.ratingView.setOnClickListener(null)
        getLoadingIcon()?.setOnClickListener(null)
        binding.utensilsBinding.shareIngredientsButton.setOnClickListener(null)
        binding.tipsAndNotes.tipsAndNotesView.setOnSpanClickAction(null)
        binding.utensilsBinding.ingredientsView.onSpanClickAction = null
        getErrorView().setOnButtonClickListener(null)
        // The scroll listener is swapped for a no-op rather than cleared.
        clearScrollListener()
    }

    /**
     * Keeps the screen on while the recipe is visible and re-attaches the listeners that onPause
     * removed.
     */
    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        addButtons.forEach { it.setOnClickListener { showMoreMenu() } }
        // When isCompact is true this does nothing, and updateHeaderActions owns the loading
        // icon's click instead.
        bindSecondaryClick()
        binding.header.favoriteButton.setOnClickListener { onHapticFavorite(it) }
        binding.utensilsBinding.shareIngredientsButton.setOnClickListener { onShareIngredients(it) }
        getAppBarLayout().addOnOffsetChangedListener(offsetChangedListener)

        // The retry button on the error view reloads the same recipe id from the intent.
        getErrorView().setOnButtonClickListener {
            presenter.reloadRecipe(getRecipeIdFromIntent())
        }
        binding.tagsLayout.setOnItemClickListener { id -> presenter.openHashtagSearch(id) }
        binding.recipeStatsView.setOnServingSizeOptionsClickListener { servingSize, type, isIcu -> presenter.openServingSizeOptions(getRecipeIdFromIntent(), servingSize, type, isIcu) }
        // A non-empty variant id opens that variant's detail screen. An empty id opens the
        // explanation for the default serving size instead.
        binding.scalingView.onScalingClickListener = { variantId, defaultServingSize ->
            if (variantId.isNotEmpty()) {
                presenter.openRecipeDetail(variantId, this)
            } else {
                presenter.openServingSizeScalingExplanation(getRecipeIdFromIntent(), defaultServingSize)
            }
        }
        binding.alternativeRecipes.alternativeRecipesView.setOnItemClickListener { id, name -> presenter.openPrivoVel(id, name, this) }
        binding.inCollectionLayout.setOnItemClickListener { id, name -> presenter.openCollection(id, name) }
        binding.header.ratingBinding.ratingView.setOnClickListener { onPrimaryClick(it) }
        // The presenter builds the menu items for that alternative recipe asynchronously and then
        // shows them. Item clicks go to handleMenuAction with the alternative's own id and name.
        binding.alternativeRecipes.alternativeRecipesView.setOnItemMenuButtonClickListener { id, name ->
            presenter.prepareRecipeMenu(id) { menuItems ->
                showDefaultActionSheet(
                    actionItemList = menuItems,
                    onActionItemClick = { item, itemLoadingView -> handleMenuAction(item, id, name, itemLoadingView) },
                )
            }
        }
        // Tapping a scroll-spy item tracks the tap and scrolls the content to that section.
        binding.header.torveTorLayout?.onItemClickListener = { item ->
            presenter.trackScrollNavigation(item)
            scrollToItem(item)
        }
        setScrollListener()
        binding.header.ratingBinding.ratingLabel.setOnClickListener { onSecondaryClick(it) }

        binding.tipsAndNotes.tipsAndNotesView.setOnSpanClickAction {
            startDeepLink(it)
        }
        binding.utensilsBinding.ingredientsView.onSpanClickAction = {
            startDeepLink(it)
        }
    }

    /**
     * Saves the view model, the current app bar elevation and, only while the scroll-spy bar is
     * visible, the selected item's name. restoreScrollState reads all three back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("view model", presenter.getViewModel())
        outState.putFloat("app bar elevation", getAppBarLayout().elevation)
        binding.header.torveTorLayout?.let {
            val selectedItem = it.getSelectedItem()
            if (selectedItem != null && it.torveTorVisible) {
                outState.putString("selected scroll spy item", selectedItem.torveTorName)
            }
        }
    }

    /**
     * The details load on every start, so returning to this screen from another one reloads the
     * recipe.
     */
    override fun onStart() {
        super.onStart()
        presenter.loadRecipeDetails(getRecipeIdFromIntent())
        // Window insets are listened to only between onStart and onStop, which removes the
        // listener.
        setupInsets()
    }

    override fun onStop() {
        super.onStop()
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, null)
    }

    override fun showRecipeHeader(viewModel: RecipeViewModel) {
        // The design-changes toggle picks the compose header; otherwise the legacy header.
        ViewUtils.setVisible(binding.header.composeHeader, viewModel.isFeatureToggleDesignChangesEnabled)
        // The info block belongs to the legacy header and follows its visibility.
        ViewUtils.setVisible(binding.header.legacyHeader, !viewModel.isFeatureToggleDesignChangesEnabled)
        binding.header.infoBinding?.root?.let {
            ViewUtils.setVisible(it, !viewModel.isFeatureToggleDesignChangesEnabled)
        }
        // With the new design, phones show the action bar title. The app bar loses its elevation
        // when the scroll spy is off or the device is a tablet.
        if (viewModel.isFeatureToggleDesignChangesEnabled) {
            if (!isTablet()) {
                supportActionBar?.setDisplayShowTitleEnabled(true)
            }
            if (!viewModel.isFeatureToggleTorveTorEnabled || isTablet()) {
                getAppBarLayout().elevation = 0F
            }
        }
        updateHeaderActions(viewModel)
        // Rebuilds the Compose header content from the current view model on every call.
        binding.header.composeHeader.setComposeViewContentWithTheme {
            HeaderContentLambda(viewModel, this)(currentComposer, 0)
        }
    }

    /**
     * Returns early unless updateVisibilities has already made the tips view visible, so that
     * method must run before this one.
     */
    override fun showTipsAndNotes(tipsAndNotesViewModel: TipsAndNotesViewModel) {
        if (!ViewUtils.isVisible(binding.tipsComposeView)) return
        // A null notes list counts the same as an empty one.
        val hasNotes = !tipsAndNotesViewModel.notes.isNullOrEmpty()
        binding.tipsComposeView.setComposeViewContentWithTheme {
            TipsNotesContentLambda(tipsAndNotesViewModel, this, hasNotes)(currentComposer, 0)
        }
    }

    /**
     * Toggles both the header and the scrolling content together.
     */
    override fun setContentVisible(visible: Boolean) {
        binding.header.headerLayout?.let { ViewUtils.setVisible(it, visible) }
        ViewUtils.setVisible(binding.scrollView, visible)
    }

    override fun setTimerVisible(visible: Boolean) {
        ViewUtils.setVisible(binding.timerBinding.root, visible)
    }

    /**
     * Closes whatever action sheet is open.
     */
    override fun closeMenu() {
        dismissActionSheet(true)
    }

    /**
     * Builds the whole screen from one view model. The flag-specific sections come first, then the
     * legacy views that are always bound, then the header, visibilities, rating label and banners.
     * Running it again clears and rebuilds the chips and banners rather than adding duplicates.
     */
    override fun renderRecipe(viewModel: RecipeViewModel) {
        // isCompact is set first because the helpers called later read it.
        isCompact = viewModel.isFeatureToggleDesignChangesEnabled
        binding.header.ratingBinding.titleView.text = viewModel.title
        supportActionBar?.setTitle(viewModel.title)
        binding.header.torveTorLayout?.torveTorEnabled = viewModel.isFeatureToggleTorveTorEnabled

        // The fork drawable serves as both placeholder and error image for the hero picture.
        Glide.with(this)
            .load(viewModel.headerImageUrl)
            .apply(
                ImageRequestOptions
                    .withPlaceholder(R.drawable.ic_ibm_fork_full)
                    .withError(R.drawable.ic_ibm_fork_full),
            )
            .into(binding.header.heroImage)

        // Legacy branch: fills the classic views and removes the content padding.
        if (!viewModel.isFeatureToggleDesignChangesEnabled) {
            binding.recipeStatsView.setStats(viewModel.statsViewModel)
            ViewUtils.setVisible(binding.recipeStatsView, true)
            binding.utensilsBinding.ingredientsView.setIngredients(viewModel.ingredientsViewModels)
            binding.linearBottom?.let {
                ViewUtils.setVisible(it, false)
            }
            binding.usefulItemsView.setUsefulItems(viewModel.utensilsText)
            binding.tipsAndNotes.tipsAndNotesView.setTips(viewModel.tipsAndNotesViewModel.hintsViewModel)
            binding.contentLayout?.setPadding(0, 0, 0, 0)
        } else {
            if (isTablet()) {
                binding.header.topBar.setPadding(0, 0, 0, 0)
            }
            binding.contentLayout?.background = ContextCompat.getDrawable(this, R.color.default_background)
            binding.contentBackground?.background = ContextCompat.getDrawable(this, R.color.default_background)
            binding.ingredientsComposeView.setComposeViewContentWithTheme {
                ViewStateContentLambda(viewModel)(currentComposer, 0)
            }
            binding.linearMiddle?.let { ViewUtils.setVisible(it, false) }
            binding.usefulItemsComposeView.setComposeViewContentWithTheme {
                ContentSection(viewModel)(currentComposer, 0)
            }
            ViewUtils.setVisible(binding.tagsComposeView, viewModel.tags.isNotEmpty())
            binding.tagsComposeView.setComposeViewContentWithTheme {
                TagSection(viewModel, this)(currentComposer, 0)
            }
            ViewUtils.setVisible(binding.footerBinding.stepsView, false)
            ViewUtils.setVisible(binding.stepsComposeView, viewModel.stepGroupViewModel.isNotEmpty())
            binding.stepsComposeView.setComposeViewContentWithTheme {
                InfoSection(viewModel)(currentComposer, 0)
            }

            // The nutrition Compose content is set only when nutrition data exists. Otherwise the
            // view keeps whatever it showed before.
            viewModel.nutritionViewModel?.let { nutritionViewModel ->
                binding.nutritionComposeView.setComposeViewContentWithTheme {
                    SubtitleSection(nutritionViewModel)(currentComposer, 0)
                }
            }
            binding.inCollectionsComposeView.setComposeViewContentWithTheme {
                CollectionsSection(viewModel, this)(currentComposer, 0)
            }
            binding.devicesAccessoriesComposeView.setComposeViewContentWithTheme {
                NutritionSection(viewModel)(currentComposer, 0)
            }
        }

        binding.previewView.setComposeViewContentWithTheme(RecipeDetailActivitySingletons.lambda1)
        // These legacy views are bound whichever design is active. updateVisibilities decides
        // later whether they are shown.
        binding.nutritionLayout.bind(viewModel.nutritionViewModel)
        binding.footerBinding.stepsView.setSteps(viewModel.stepGroupViewModel)
        binding.tagsLayout.setTags(viewModel.tags)
        binding.inCollectionLayout.setInCollections(viewModel.inCollections)

        showRecipeHeader(viewModel)
        // Rating is disabled while the recipe is locked.
        binding.header.ratingBinding.ratingView.isEnabled = !viewModel.isPreview

        // The country-variant Compose content is set only when the origin country is marked
        // visible.
        if (viewModel.originCountry.visible) {
            binding.countryVariant.countryVariantView.setComposeViewContentWithTheme {
                ReviewSection(viewModel)(currentComposer, 0)
            }
        }
        // Order matters here: the rating label and the scroll-spy items are set after
        // updateVisibilities has fixed which sections are visible.
        renderTags(viewModel)
        updateVisibilities(viewModel)
        renderServings(viewModel)
        binding.header.torveTorLayout?.bindScrollItems(binding)

        // Clears old banners first, so a repeated render does not stack copies.
        getBannerContainer()?.removeAllViews()
        for (bannerViewModel in viewModel.recipeBanners) {
            // The new design gets no banners; the loop stops at the first one.
            if (viewModel.isFeatureToggleDesignChangesEnabled) break
            val viewBinding = RecipeBannerBinding.inflate(LayoutInflater.from(this), getBannerContainer(), false)
            val bannerType = bannerViewModel.recipeBannerType
            viewBinding.titleView.setText(bannerType.labelResId)
            viewBinding.messageView.setText(bannerType.bodyResId)
            viewBinding.iconView.setImageResource(bannerType.iconResId)
            // The Learn more button appears only on tablets, and only when the banner allows it.
            ViewUtils.setVisible(viewBinding.learnMoreButton, bannerViewModel.learnMoreVisible && isTablet())
            viewBinding.learnMoreButton.setOnClickListener { onBannerLearnMore(bannerViewModel) }
            // On phones the banner's options, including Learn more, are reached through this
            // action-button menu.
            viewBinding.actionButton.setOnClickListener { onBannerActionClick(bannerViewModel, viewBinding) }
            getBannerContainer()?.addView(viewBinding.root)
        }
    }

    /**
     * Despite its name, this fills the rating count label. It is hidden when there is no
     * aggregated rating and shows the count in brackets, so 42 ratings gives "(42)". A null count
     * leaves the label empty but still visible.
     */
    private fun renderServings(recipeViewModel: RecipeViewModel) {
        val ratingLabel = binding.header.ratingBinding.ratingLabel
        ViewUtils.setVisible(ratingLabel, recipeViewModel.aggregatedRecipeRating != null)
        ratingLabel.text = recipeViewModel.aggregatedRecipeRating?.numberOfRatings?.let { "(%s)".format(it.toInt()) } ?: ""
    }

    /**
     * Replaces the Compose alternatives content with the given list, even when that list is empty.
     */
    private fun renderAlternativeRecipes(privoVelViewModel: List<PrivoVelViewModel>) {
        binding.privoVelComposeView.setComposeViewContentWithTheme {
            AlternativeContentLambda(privoVelViewModel, this)(currentComposer, 0)
        }
    }

    /**
     * Legacy mode shows the classic list, and compact mode shows the Compose list. Either one
     * appears only when the list is non-empty. The divider also needs legacy mode and a bottom
     * section that is not visible.
     */
    override fun showAlternativeRecipes(privoVelViewModel: List<PrivoVelViewModel>) {
        ViewUtils.setVisible(
            binding.alternativeRecipesDivider.divider,
            privoVelViewModel.isNotEmpty() && binding.bottomSection.sectionView.visibility != View.VISIBLE && !isCompact,
        )
        ViewUtils.setVisible(
            binding.alternativeRecipes.alternativeRecipesView,
            privoVelViewModel.isNotEmpty() && !isCompact,
        )
        ViewUtils.setVisible(
            binding.privoVelComposeView,
            privoVelViewModel.isNotEmpty() && isCompact,
        )

        renderAlternativeRecipes(privoVelViewModel)
        // The space under the in-collection block appears only when that block is visible, the
        // legacy alternatives are hidden and the design is legacy.
        binding.inCollectionLayout.setInCollectionSpaceVisibility(
            binding.inCollectionLayout.visibility == View.VISIBLE &&
                binding.alternativeRecipes.alternativeRecipesView.visibility != View.VISIBLE &&
                !isCompact,
        )
        binding.alternativeRecipes.alternativeRecipesView.setAlternativeRecipes(privoVelViewModel)
        // Sections have changed, so the scroll-spy items are rebuilt from the binding.
        binding.header.torveTorLayout?.bindScrollItems(binding)
    }

    /**
     * Binds the aggregated rating into the header rating view, using the orange colour and the
     * count text template, and then forces the view visible.
     */
    override fun showUserRating(recipeRating: AggregatedRecipeRatingViewModel) {
        RecipeRatingViewBinder.bindRecipeRating(
            binding.header.ratingBinding.ratingView,
            recipeRating.aggregatedRating,
            R.color.orange_2,
            recipeRating.numberOfRatings,
            getString(R.string.evromex_user_rating_from_number_of_ratings),
        ).visibility = View.VISIBLE
    }

    /**
     * While the subscription-error fragment occupies frameContent, generic error updates are
     * ignored.
     */
    override fun showErrorView(visible: Boolean, type: ApiException.ErrorType?) {
        if (ViewUtils.isVisible(binding.frameContent)) return

        // Records whether the error view was showing before this update, which lets the toolbar
        // change only on transitions.
        val isLoading = ViewUtils.isVisible(getErrorView())
        getErrorView().updateErrorState(visible, type)
        binding.header.headerLayout?.let { ViewUtils.setVisible(it, !visible) }
        if (visible) {
            getLoadingIcon()?.let { ViewUtils.setVisible(it, false) }
        }
        // When the error shows, the app bar is expanded without animation and the action bar title
        // is hidden.
        if (visible) {
            getAppBarLayout().setExpanded(true, false)
            updateActionBar(false, false)
        }
        binding.header.torveTorLayout?.let { ViewUtils.setVisible(it, !visible) }
        when {
            visible && !isLoading -> applyLightToolbar()
            !visible && isLoading -> applyTransparentToolbar()
            else -> {
            }
        }
    }

    /**
     * Opens the rating sheet, seeded with the user's current rating.
     */
    override fun showRatingDialog(currentRating: Int) {
        showActionSheet(R.layout.evromex_rating_sheet, RatingActionSheetLambda(currentRating, this))
    }

    /**
     * Updates the serving-size segments for the given current size and sets whether the scaling
     * view appears.
     */
    override fun showServingSizes(variants: List<ServingSizeVariantViewModel>, servingSize: Int, showScalingView: Boolean) {
        ViewUtils.setVisible(binding.scalingView, showScalingView)
        binding.scalingView.updateSegmentedButtons(variants, servingSize)
    }

    /**
     * Hides the generic error view and the app bar, then fills frameContent with a fragment for
     * the subscription error. From then on showErrorView returns early.
     */
    override fun showSubscriptionError(upgradeConversionError: SubscriptionError) {
        ViewUtils.setVisible(getErrorView(), false)
        ViewUtils.setVisible(getAppBarLayout(), false)
        ViewUtils.setVisible(binding.frameContent, true)
        supportFragmentManager.beginTransaction().replace(
            binding.frameContent.id,
            ServingSizeErrorFragment.newInstance(ServingSizeErrorDetailInfo(upgradeConversionError = upgradeConversionError)),
        ).commit()
    }

    /**
     * The recipe title fills both leading arguments, and the ingredients are the text body.
     */
    override fun shareRecipeText(recipeTitle: String, ingredients: String) {
        shareText(recipeTitle, recipeTitle, ingredients, "text/plain")
    }

    /**
     * The favourite button's selected state mirrors the presenter's bookmark flag.
     */
    override fun updateFavoriteState() {
        binding.header.favoriteButton.isSelected = presenter.isBookmarked()
    }

    /**
     * Sets the toolbar's top margin to the system bars' top inset, which keeps the toolbar below
     * the status bar.
     */
    private fun setupInsets() {
        doOnApplyWindowInsets(binding.rootLayout) { insets ->
            (getToolbar()?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        }
    }

    /**
     * Stands in for the real scroll handler while it is disabled.
     */
    private fun noopScrollChanged(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    }

    /**
     * Routes every scroll to onScrollChanged, which updates the scroll-spy selection and the
     * header.
     */
    private fun setScrollListener() {
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollChanged(binding, view, scrollX, scrollY, oldScrollX, oldScrollY)
            },
        )
    }

    /**
     * Installs the no-op handler instead of null, so programmatic scrolls leave the scroll-spy and
     * header alone.
     */
    private fun clearScrollListener() {
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                noopScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY)
            },
        )
    }

    /**
     * Without a saved scroll-spy item, phones scroll to the top, and the app bar is expanded and
     * gets its saved elevation back. With a saved item, the app bar collapses and the content
     * scrolls to that section. Both paths are posted so they run after layout.
     */
    private fun restoreScrollState(savedInstanceState: Bundle?) {
        val selectedItemName = savedInstanceState?.getString("selected scroll spy item")
        binding.run {
            if (selectedItemName == null) {
                if (!isTablet()) {
                    scrollView.post { scrollView.scrollTo(0, 0) }
                }
                val appBar = getAppBarLayout()
                appBar.post {
                    if (savedInstanceState != null) {
                        appBar.elevation = savedInstanceState.getFloat("app bar elevation")
                    }
                    appBar.setExpanded(true, false)
                    // Runs the offset handler once by hand so the toolbar colours match the
                    // expanded state.
                    onAppBarOffsetChanged(appBar, appBar.scrollY)
                }
            } else {
                header.torveTorLayout?.post {
                    getAppBarLayout().setExpanded(false, false)
                    header.torveTorLayout.selectItemByName(selectedItemName)?.let { item ->
                        scrollToItem(item)
                    }
                }
            }
        }
    }

    /**
     * Disables the scroll handler during the jump and re-enables it after the posted scroll. For
     * example, an item top of 800 px with a 16 px medium padding scrolls to y = 784.
     */
    private fun scrollToItem(item: TorveTorItem) {
        clearScrollListener()

        val scrollView = binding.scrollView
        scrollView.post {
            scrollView.scrollTo(0, item.getTop() - scrollView.resources.getDimension(R.dimen.dimenPaddingMedium).toInt())
            setScrollListener()
        }
    }

    /**
     * Passes the link to the deep-link action sheet with validToken set to true.
     */
    private fun startDeepLink(deepLink: String) {
        showActionSheetDeepLink(
            presenter,
            "com.garrorio.evromex.ACTION_START_DEEPLINK",
            DeeplinkReceiverDetailInfo(deepLink = deepLink, validToken = true),
        )
    }

    /**
     * Runs when the add menu is closed without a choice.
     */
    private fun trackCancel() {
        presenter.trackEvent(
            getRecipeIdFromIntent(),
            presenter.getRecipeTitle(),
            "recipe_interaction",
            TrackingEvent.VALUE_RECIPE_INTERACTION_CANCEL,
        )
    }

    /**
     * Called on every scroll. On phones it always shows the title. On tablets it shows the title
     * only once the header title has scrolled away, and it toggles the sticky container.
     */
    private fun updateHeaderTranslation() {
        updateActionBar(!isTablet(), true)

        ViewUtils.setVisible(binding.constraintContainer, shouldShowHeader(binding.header))
    }

    /**
     * Phones always show the container. On tablets it shows once the compact header is no longer
     * visible within the medium corner size, or once the legacy add button leaves the visible
     * area.
     */
    private fun shouldShowHeader(header: RecipeHeaderBinding): Boolean {
        if (!isTablet()) return true

        if (isCompact) {
            if (!header.composeHeader.isVisibleWithin(resources.getDimensionPixelSize(R.dimen.dimenCornerMedium))) return true
        } else {
            if (!intersectsVisibleRect(header.ratingBinding.addButton)) return true
        }
        return false
    }

    /**
     * Only compact tablets use this. updateActionBar skips exactly that case.
     */
    private fun setActionBarShown(visible: Boolean) {
        if (isCompact && isTablet()) {
            supportActionBar?.setDisplayShowTitleEnabled(visible)
        }
    }

    /**
     * The title shows when visible is true, or when scrollSensitive is true and the header title
     * is off-screen. Compact tablets are left to setActionBarShown.
     */
    private fun updateActionBar(visible: Boolean, scrollSensitive: Boolean) {
        if (!isCompact || !isTablet()) {
            supportActionBar?.setDisplayShowTitleEnabled(visible || (scrollSensitive && isTitleHidden()))
        }
    }

    /**
     * The callback is installed again on each call. It reads isAppBarDraggable, so the new value
     * takes effect at once. Before layout the behaviour may be null, and then nothing is
     * installed.
     */
    private fun setAppBarDraggable(isDraggable: Boolean) {
        isAppBarDraggable = isDraggable
        val behavior = (getAppBarLayout().layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior?
        behavior?.setDragCallback(appBarBehaviorCallback)
    }

    /**
     * True only when the header title is outside the visible area and the toolbar's own title view
     * is hidden. The toolbar title view must exist in the layout, or the !! throws.
     */
    private fun isTitleHidden(): Boolean {
        return !intersectsVisibleRect(binding.header.ratingBinding.titleView) &&
            !ViewUtils.isVisible(findViewById<View>(R.id.recipe_detail_toolbar_title)!!)
    }

    /**
     * Compact tablets get a favourite icon, highlighted when the origin country is visible, and a
     * tap toggles the bookmark. Compact phones hide the icon. Legacy layouts bind the share click.
     */
    private fun updateHeaderActions(viewModel: RecipeViewModel) {
        if (isTablet() && viewModel.isFeatureToggleDesignChangesEnabled) {
            getLoadingIcon()?.setIcon(
                ContextCompat.getDrawable(
                    this,
                    if (viewModel.originCountry.visible) R.drawable.ic_ibm_favorite_empty_highlighted else R.drawable.ic_ibm_favorite_empty,
                ),
            )
            getLoadingIcon()?.setColor(R.color.deep_e)
            getLoadingIcon()?.setOnClickListener { onFavoriteClick(it) }
        } else if (!isTablet() && viewModel.isFeatureToggleDesignChangesEnabled) {
            getLoadingIcon()?.let { ViewUtils.setVisible(it, false) }
        } else {
            bindSecondaryClick()
        }
    }

    /**
     * Gives haptic feedback and passes a loading view that does nothing, so the presenter's
     * loading updates have no visible effect here.
     */
    private fun onHapticFavorite(view: View) {
        val loadingView = LoadingView { }
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        presenter.toggleBookmark(getRecipeIdFromIntent(), loadingView)
    }

    /**
     * The loading icon itself shows progress while the bookmark toggles.
     */
    private fun onFavoriteClick(view: View) {
        presenter.toggleBookmark(getRecipeIdFromIntent(), getLoadingIcon())
    }

    /**
     * The clicked view is cast to LoadingView, so the share-ingredients button has to be one.
     */
    private fun onShareIngredients(view: View) {
        presenter.trackEvent(
            getRecipeIdFromIntent(),
            presenter.getRecipeTitle(),
            "recipe_interaction",
            TrackingEvent.VALUE_RECIPE_INTERACTION_SHARE_INGREDIENTS,
        )
        presenter.shareIngredients(view as LoadingView)
    }

    /**
     * The sticky container is shifted by the offset plus the total scroll range. With a range of
     * 600, an expanded bar (offset 0) shifts it by 600, and a fully collapsed bar (offset -600)
     * shifts it by 0.
     */
    private fun onAppBarOffsetChanged(appbar: AppBarLayout, verticalOffset: Int) {
        if (isHeaderCollapsed(verticalOffset)) {
            applyLightToolbar()
        } else {
            applyTransparentToolbar()
        }
        binding.constraintContainer.translationY = (verticalOffset + appbar.totalScrollRange).toFloat()
    }

    /**
     * Used while the header is expanded. The icon turns grey, the scroll-spy bar is asked to hide
     * if it is showing, the title becomes invisible and dragging is allowed.
     */
    private fun applyTransparentToolbar() {
        val color = R.color.cool_gray_10
        getLoadingIcon()?.setColor(color)
        colorFilter = PorterDuffColorFilter(ContextCompat.getColor(baseContext, color), PorterDuff.Mode.SRC_IN)
        val torveTorLayout = binding.header.torveTorLayout
        if (torveTorLayout != null && torveTorLayout.torveTorVisible) {
            torveTorLayout.animateTorveTorVisibility(false, false)
        }
        getToolbar()?.let {
            it.navigationIcon?.colorFilter = colorFilter
            it.setTitleTextColor(ContextCompat.getColor(it.context, android.R.color.transparent))
        }
        setAppBarDraggable(true)
    }

    /**
     * Used once the header is collapsed. The icon and title turn orange and the app bar stops
     * responding to drags. The loading icon's colour is not changed here.
     */
    private fun applyLightToolbar() {
        colorFilter = PorterDuffColorFilter(ContextCompat.getColor(baseContext, R.color.orange_2), PorterDuff.Mode.SRC_IN)
        getToolbar()?.let {
            it.navigationIcon?.colorFilter = colorFilter
            it.setTitleTextColor(ContextCompat.getColor(it.context, R.color.orange_2))
        }
        setAppBarDraggable(false)
    }

    /**
     * In compact mode the loading icon's click is left to updateHeaderActions.
     */
    private fun bindSecondaryClick() {
        if (!isCompact) {
            getLoadingIcon()?.setOnClickListener { onShareRecipeClick(it) }
        }
    }

    private fun onBannerLearnMore(viewModel: RecipeBannerViewModel) {
        presenter.onBannerLearnMoreClicked(viewModel.recipeBannerType)
    }

    /**
     * The presenter reports whether recipe import is allowed. The add-menu items are then marked
     * with the bookmark state, that flag and the compact layout before the sheet opens. Closing
     * the sheet without a choice tracks a cancel.
     */
    private fun showMoreMenu() {
        presenter.checkRecipesImportAllowed { isEnabled ->
            val menuItems = ListAddAction.values().map { MenuItem2(it) }
            showDefaultActionSheet(
                actionItemList = menuItems
                    .withBookmarkState(presenter.isBookmarked())
                    .withFeatureState(isEnabled)
                    .withCompactLayout(isCompact),
                onActionItemClick = ItemClickHandler(this),
                onClose = { trackCancel() },
            )
        }
    }

    /**
     * The scroll-spy selection follows scrollY, and then the header and title state are
     * recomputed.
     */
    private fun onScrollChanged(binding: RecipeDetailBinding, scrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        binding.header.torveTorLayout?.updateSelectedItem(scrollY)
        updateHeaderTranslation()
    }

    /**
     * Each getter falls back between the two layout variants. The one that exists in the inflated
     * layout is used.
     */
    private fun getToolbar(): Toolbar? = binding.toolbar ?: binding.header.toolbar

    /**
     * When the root has no app bar, the header's top bar is cast to AppBarLayout.
     */
    private fun getAppBarLayout(): AppBarLayout = binding.appBar ?: (binding.header.topBar as AppBarLayout)

    private fun getErrorView(): GenericErrorView = binding.errorView

    private fun getBannerContainer(): LinearLayout? = binding.header.sectionsLayout ?: binding.linearTop

    private fun getLoadingIcon(): GarrorioLoadingImageView? =
        binding.toolbarIconBinding?.loadingIcon ?: binding.header.infoBinding?.loadingIcon

    /**
     * The presenter's screen-level loading is shown on the toolbar loading icon, when that icon
     * exists.
     */
    override fun setLoading(loading: Boolean) {
        getLoadingIcon()?.setLoading(loading)
    }

    /**
     * Tablets, and layouts without a collapsing layout, always count as collapsed. Otherwise the
     * header is collapsed when its visible height drops below twice the minimum height. With
     * height 800 and a minimum of 112, any offset below -576 counts.
     */
    private fun isHeaderCollapsed(verticalOffset: Int): Boolean {
        if (isTablet()) return true
        val collapsingLayout = binding.header.collapsingLayout ?: return true
        return collapsingLayout.height + verticalOffset < ViewCompat.getMinimumHeight(collapsingLayout) * 2
    }

    /**
     * Parses the intent's data id as a URI. A missing query gives an empty map.
     */
    private fun getQueryParams(): Map<String, String> {
        val uri = Uri.parse(intent.getActionDataId())
        return uri.encodedQuery?.parseQuery() ?: emptyMap()
    }

    /**
     * The recipe id is the last path segment, so .../recipes/abc?x=1 gives "abc". A URI with no
     * path segments throws.
     */
    private fun getRecipeIdFromIntent(): String {
        val uri = Uri.parse(intent.getActionDataId())
        return uri.pathSegments.last()
    }

    private fun getRecommenderTitle(queryParams: Map<String, String>): String? {
        return queryParams["recommenderNotificationRecipeTitle"]
    }

    /**
     * Returns a value only when both widget parameters are present.
     */
    private fun getWidgetRecipe(queryParams: Map<String, String>): Pair<String, String>? {
        val widgetRecipe = queryParams["widgetRecipeTitle"]
        val position = queryParams["widgetRecipeIndex"]
        return if (widgetRecipe != null && position != null) Pair(widgetRecipe, position) else null
    }

    /**
     * Sets every section's visibility from three inputs: the design flag, the lock (isPreview) and
     * whether the section's data is empty.
     */
    private fun updateVisibilities(thisApply: RecipeViewModel) {
        val isLocked = thisApply.isPreview
        // Shown exactly when the recipe is locked; most sections below are hidden then.
        ViewUtils.setVisible(binding.previewView, isLocked)

        // Ingredient visibility does not depend on the lock, only on the design and non-empty
        // data.
        ViewUtils.setVisible(binding.ingredientsComposeView, thisApply.isFeatureToggleDesignChangesEnabled && thisApply.ingredientsViewModels.isNotEmpty())
        ViewUtils.setVisible(binding.utensilsBinding.ingredientsView, !thisApply.isFeatureToggleDesignChangesEnabled && thisApply.ingredientsViewModels.isNotEmpty())
        ViewUtils.setVisible(binding.footerBinding.stepsView, !isLocked && !thisApply.isFeatureToggleDesignChangesEnabled)
        ViewUtils.setVisible(binding.stepsComposeView, thisApply.isFeatureToggleDesignChangesEnabled && !isLocked)
        ViewUtils.setVisible(binding.stepsDivider.divider, !isLocked && !thisApply.isFeatureToggleDesignChangesEnabled)
        ViewUtils.setVisible(binding.nutritionLayout, !isLocked && thisApply.nutritionViewModel != null && !thisApply.isFeatureToggleDesignChangesEnabled)
        // The Compose nutrition view depends only on the design and on nutrition being present.
        ViewUtils.setVisible(binding.nutritionComposeView, thisApply.isFeatureToggleDesignChangesEnabled && thisApply.nutritionViewModel != null)
        ViewUtils.setVisible(
            binding.tipsAndNotes.tipsAndNotesView,
            !isLocked && thisApply.tipsAndNotesViewModel.hintsViewModel.isNotEmpty() && !thisApply.isFeatureToggleDesignChangesEnabled,
        )
        // Each divider copies the visibility of its legacy section, so it hides whenever that
        // section hides.
        binding.tipsAndNotesDivider.divider.visibility = binding.tipsAndNotes.tipsAndNotesView.visibility

        ViewUtils.setVisible(binding.tipsComposeView, thisApply.isFeatureToggleDesignChangesEnabled && !isLocked && thisApply.tipsAndNotesViewModel.hintsViewModel.isNotEmpty())
        ViewUtils.setVisible(binding.usefulItemsView, !thisApply.isFeatureToggleDesignChangesEnabled && !isLocked && thisApply.utensilsText.isNotEmpty())
        ViewUtils.setVisible(binding.usefulItemsComposeView, thisApply.isFeatureToggleDesignChangesEnabled && !isLocked && thisApply.usefulItems.isNotEmpty())

        binding.usefulItemsDivider.divider.visibility = binding.usefulItemsView.visibility
        ViewUtils.setVisible(binding.tagsLayout, !isLocked && thisApply.tags.isNotEmpty() && !thisApply.isFeatureToggleDesignChangesEnabled)
        ViewUtils.setVisible(binding.tagsComposeView, !isLocked && thisApply.tags.isNotEmpty() && thisApply.isFeatureToggleDesignChangesEnabled)
        binding.tagsDivider.divider.visibility = binding.tagsLayout.visibility

        // Collections do not depend on the lock.
        ViewUtils.setVisible(binding.inCollectionLayout, thisApply.inCollections.isNotEmpty() && !thisApply.isFeatureToggleDesignChangesEnabled)
        ViewUtils.setVisible(binding.inCollectionsComposeView, thisApply.inCollections.isNotEmpty() && thisApply.isFeatureToggleDesignChangesEnabled)
        ViewUtils.setVisible(
            binding.devicesAccessoriesComposeView,
            thisApply.isFeatureToggleDesignChangesEnabled && thisApply.devicesAccessoriesViewModel.isNotEmpty() && !isLocked,
        )
        ViewUtils.setVisible(binding.countryVariant.countryVariantView, thisApply.originCountry.visible && !isLocked)
        // The favourite button state is refreshed with each render.
        updateFavoriteState()
    }

    /**
     * The devices screen receives the recipe's versions and its devices and accessories data.
     */
    private fun onChipClicked(recipeViewModel: RecipeViewModel, view: View) {
        presenter.openDevicesAndAccessories(
            recipeViewModel.thermomixVersions,
            recipeViewModel.devicesAccessoriesViewModel,
        )
    }

    /**
     * Runs one menu choice for any recipe id, either this screen's recipe or an alternative one.
     * An eventName, when given, adds a presenter interaction event. trackEvent sends analytics
     * only for this screen's recipe.
     */
    internal fun handleMenuAction(
        thisAction: MenuItem2,
        recipeId: String,
        recipeTitle: String,
        actionItemLoadingView: LoadingView? = null,
        eventName: String? = null,
    ) {
        // Without an item-level view the whole screen shows loading, and setLoading(false) then
        // dismisses the action sheet.
        if (actionItemLoadingView == null) {
            setLoading(true)
        }
        // Loading starts on the item's own view. When loading ends and there is no item view, the
        // action sheet is closed instead.
        val loadingView = LoadingView { loading ->
            if (loading) actionItemLoadingView?.setLoading(true) else actionItemLoadingView?.setLoading(false) ?: dismissActionSheet(true)
        }
        // Each branch passes the same LoadingView to its presenter call.
        when (thisAction.option) {
            CookTodayAction.COOK_TODAY -> {
                presenter.cookToday(recipeId, loadingView)
            }

            // From the add menu, recipeTitle holds presenter.getRecipeTitle(); from alternative
            // recipes it holds the name.
            ListAddAction.ADD_TO_MY_WEEK -> {
                if (eventName != null) {
                    presenter.trackEvent(recipeId, recipeTitle, eventName, TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_MY_WEEK)
                }
                trackEvent(recipeId, "Recipe Added to Planner")
                presenter.addToMyWeek(recipeId, recipeTitle, loadingView)
            }

            ListAddAction.ADD_TO_COLLECTION -> {
                if (eventName != null) {
                    presenter.trackEvent(recipeId, recipeTitle, eventName, TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_COLLECTION)
                }
                trackEvent(recipeId, "Recipe Added to Collection")
                presenter.addToCollection(recipeId, loadingView)
            }

            ListAddAction.ADD_TO_SHOPPING_LIST -> {
                if (eventName != null) {
                    presenter.trackEvent(recipeId, recipeTitle, eventName, TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_SHOPPING_LIST)
                }
                trackEvent(recipeId, "Recipe Added to Shopping List")
                presenter.addToShoppingList(recipeId, loadingView)
            }

            BookmarkAction.ADD_BOOKMARK -> {
                if (eventName != null) {
                    presenter.trackEvent(recipeId, recipeTitle, eventName, TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_BOOKMARK)
                }
                trackEvent(recipeId, "Recipe Added to Bookmarks")
                presenter.toggleBookmark(recipeId, loadingView)
            }

            // Removing a bookmark sends no analytics event, only the optional interaction event.
            BookmarkAction.REMOVE_CIRCLE_HIGHLIGHTED,
            BookmarkAction.REMOVE_BOOKMARK_HIGHLIGHTED,
            -> {
                if (eventName != null) {
                    presenter.trackEvent(recipeId, recipeTitle, eventName, TrackingEvent.VALUE_RECIPE_INTERACTION_REMOVE_BOOKMARK)
                }
                presenter.toggleBookmark(recipeId, loadingView)
            }

            // Adding to created recipes shows screen loading and gives the presenter no
            // LoadingView.
            CreatedRecipesAction.ADD_TO_CREATED_RECIPES_ACTION -> {
                if (eventName != null) {
                    presenter.trackEvent(recipeId, recipeTitle, eventName, TrackingEvent.EVENT_RECIPE_INTERACTION_ADD_TO_CREATED_RECIPES)
                }
                setLoading(true)
                presenter.addToCreatedRecipes(recipeId)
            }

            ShareAction.SHARE -> {
                presenter.shareRecipe(loadingView)
            }

            else -> Logger.error("Invalid menu option ${thisAction.option}")
        }
    }

    /**
     * Dismissing a banner pushes it behind its siblings and slides it up by its own height. The
     * container shrinks during the slide, and the view is removed when the animation ends. The
     * presenter records the dismissal at once, without waiting for the animation.
     */
    private fun handleBannerAction(thisAction: MenuItem2, viewModel: RecipeBannerViewModel, view: View) {
        when (thisAction.option) {
            TipOption.DONT_SHOW_ANYMORE -> {
                view.translationZ = -1F
                // A missing container counts as height 0.
                val initialHeight = getBannerContainer()?.height ?: 0
                val bannerHeight = view.height
                view.animate()
                    .translationY(-view.height.toFloat())
                    .setUpdateListener { animateBannerHeight(initialHeight, bannerHeight, it) }
                    .withEndAction {
                        removeBanner(view)
                    }

                presenter.dismissBanner(viewModel)
            }

            TipOption.LEARN_MORE -> {
                presenter.onBannerLearnMoreClicked(viewModel.recipeBannerType)
            }

            else -> {
            }
        }
    }

    // Shrinks the banner container while the dismissed banner slides out
    private fun animateBannerHeight(initialHeight: Int, bannerHeight: Int, animation: ValueAnimator) {
        // For example, an initial height of 500, a banner of 200 and a fraction of 0.5 set the
        // container to 400.
        getBannerContainer()?.let { container ->
            val layoutParams = container.layoutParams
            layoutParams.height = initialHeight - (animation.animatedFraction * bannerHeight).toInt()
            container.layoutParams = layoutParams
        }
    }

    /**
     * Removes the banner view from whichever container holds banners.
     */
    private fun removeBanner(view: View) {
        getBannerContainer()?.let {
            it.removeView(view)
        }
    }

    /**
     * Phones show the banner text as the sheet description, and tablets show none. Learn more is
     * dropped from the options when the banner does not allow it.
     */
    private fun showBannerMenu(viewModel: RecipeBannerViewModel, view: View) {
        val title = if (!isTablet()) getString(viewModel.recipeBannerType.bodyResId) else null
        val options = TipOption.values()
            .map { MenuItem2(it) }
            .filter { it.option != TipOption.LEARN_MORE || viewModel.learnMoreVisible }
        showDefaultActionSheet(
            actionItemList = options,
            onActionItemClick = { item, _ -> handleBannerAction(item, viewModel, view) },
            actionSheetDescriptionText = title,
        )
    }

    private fun onBannerActionClick(viewModel: RecipeBannerViewModel, thisApply: RecipeBannerBinding) {
        showBannerMenu(viewModel, thisApply.root)
    }

    /**
     * Fills the header chip row with one chip per entry in thermomixVersions, after clearing the
     * old chips. Any chip opens the devices screen.
     */
    private fun renderTags(recipeViewModel: RecipeViewModel) {
        binding.header.ratingBinding.chipsLayout.run {
            removeAllViews()
            val inflater = LayoutInflater.from(this@RecipeDetailActivity)
            recipeViewModel.thermomixVersions.forEach { item ->
                val view: View = inflater.inflate(R.layout.row_evromex_chip, this, false)
                val chip: TextView = view.findViewById(R.id.catalog_chip_text)!!
                chip.setOnClickListener { onChipClicked(recipeViewModel, it) }
                chip.text = getString(item.nameRes)
                this.addView(view)
            }
        }
    }

    /**
     * The rating view opens the user rating flow.
     */
    private fun onPrimaryClick(view: View) {
        presenter.showUserRatingPublic()
    }

    /**
     * The rating count label opens the community comments.
     */
    private fun onSecondaryClick(view: View) {
        presenter.openCommunityComments()
    }

    /**
     * Each cook-today button passes itself as the LoadingView. The analytics event is always sent,
     * because the id comes from the intent.
     */
    internal fun cookToday(loadingView: LoadingView? = null) {
        val recipeId = getRecipeIdFromIntent()
        presenter.cookToday(recipeId, loadingView)
        trackEvent(recipeId, "Recipe Cooked Today")
    }

    /**
     * Events for other recipe ids, such as alternatives, are not sent to analytics.
     */
    private fun trackEvent(recipeId: String, eventName: String) {
        if (getRecipeIdFromIntent() == recipeId) {
            presenter.trackAnalyticsEvent(eventName, getQueryParams(), getRecipeIdFromIntent())
        }
    }

    /**
     * Tracks the share, then uses the clicked view as the LoadingView, so that view has to
     * implement it.
     */
    private fun onShareRecipeClick(view: View) {
        presenter.trackEvent(
            getRecipeIdFromIntent(),
            presenter.getRecipeTitle(),
            "recipe_interaction",
            TrackingEvent.VALUE_RECIPE_INTERACTION_SHARE_RECIPE,
        )
        presenter.shareRecipe(view as LoadingView)
    }

    /**
     * The image is downloaded first. The callback then hands its result to the presenter with the
     * recipe URL.
     */
    override fun shareRecipeWithImage(loadingView: LoadingView, recipeUrl: String, recipeImageUrl: String) {
        downloadRecipeImage(
            this,
            recipeImageUrl,
            true,
        ) {
            presenter.shareRecipeAsFile(loadingView, recipeUrl, it)
        }
    }

    /**
     * The message is the share text, then the title, then the URL, separated by spaces. A
     * thumbnail URI, when present, is attached as ClipData.
     */
    override fun shareRecipeLink(recipeTitle: String, recipeUrl: String, sharePreviewThumbnailUri: Uri?) {
        shareText(
            recipeTitle,
            recipeTitle,
            getString(R.string.evromex_share_sheet_intent_message) + " " + recipeTitle + " " + recipeUrl,
            "text/plain",
            sharePreviewThumbnailUri?.let { ClipData.newUri(contentResolver, null, it) },
        )
    }

    /**
     * Internal bridges that let other code in this module call the activity's private helpers.
     */
    companion object {
        internal fun getRecipeIdOf(activity: RecipeDetailActivity): String = activity.getRecipeIdFromIntent()

        internal fun showMoreMenuOf(activity: RecipeDetailActivity) = activity.showMoreMenu()

        internal fun setActionBarShownOf(activity: RecipeDetailActivity, visible: Boolean) = activity.setActionBarShown(visible)

        internal fun openDeepLinkOf(activity: RecipeDetailActivity, deepLink: String) = activity.startDeepLink(deepLink)

        internal fun handleMenuActionFor(activity: RecipeDetailActivity, item: MenuItem2, recipeId: String, recipeTitle: String, loadingView: LoadingView?, eventName: String? = null) =
            activity.handleMenuAction(item, recipeId, recipeTitle, loadingView, eventName)
    }
}
