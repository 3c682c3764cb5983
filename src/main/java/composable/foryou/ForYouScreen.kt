/*
 * Builds the recommendations home screen by collecting five activity-scoped view models' flows
 * into Compose state and passing them down as plain values and callbacks. ForYouScreen wires the
 * navigator and a bookmark handler into ForYou, which layers Body beneath Header inside a
 * Scaffold. Body shows the scrolling content for Success or Stale state and the error view
 * otherwise. Three view models are initialised once when the screen enters composition, while
 * every resume refreshes onboarding and asks for a recommendations refresh with the current state.
 */
package composable.foryou

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import banner.NotificationBannerViewModel
import app.foryou.bento.RecommendationsBentoGridSection
import app.foryou.bento.RecommendationsUiState
import v5.RecipeBookmarkViewModel
import carousel.RecommendationsCarousel
import app.cooking.CookingCenterCommandDetailInfo
import colors.appColors
import app.emptyscreen.EmptyScreen
import foryou.R
import app.rx.conditional
import app.presenter.base.MvpActivity
import app.navigation.RecipeNavigator
import notification.banner.NotificationBannerAction as BannerAction
import notification.banner.NotificationBannerState
import onboarding.OnboardingStateViewModel
import onboardingstate.OnboardingState
import org.koin.androidx.compose.koinViewModel
import app.di2.RecipeWidth
import state.ForYouUiState
import theme.AppTheme
import viewmodel.HeaderBadgeViewModel
import viewmodel.RecommendationViewModelMapper

// The view models are resolved in the scope of the hosting activity.
@Composable
fun ForYouScreen(
    navigation: RecipeNavigator,
    forYouViewModel: RecommendationViewModelMapper = koinViewModel(viewModelStoreOwner = LocalContext.current as ComponentActivity),
    headerBadgeViewModel: HeaderBadgeViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ComponentActivity),
    recipeBookmarkViewModel: RecipeBookmarkViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ComponentActivity),
    onboardingStateViewModel: OnboardingStateViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ComponentActivity),
    notificationBannerViewModel: NotificationBannerViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ComponentActivity)
) {
    
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so these
    // values stop updating in the background and resume from the flow's latest value.
    val pageState by forYouViewModel.recommendations.collectAsStateWithLifecycle()
    val uiState by forYouViewModel.state.collectAsStateWithLifecycle()
    val bannerState by notificationBannerViewModel.banner.collectAsStateWithLifecycle()
    val onboardingState by onboardingStateViewModel.onboardingState.collectAsStateWithLifecycle()
    val hasBadge by headerBadgeViewModel.hasBadge.collectAsStateWithLifecycle()
    // The host must be an MvpActivity, because the bookmark handler uses its showMessage and
    // showError.
    val activity = LocalContext.current as MvpActivity
    val bookmarkRecipe = bookmarkRecipe(recipeBookmarkViewModel, activity, forYouViewModel)
    // ForYou's arguments are positional, so order matters: after hasBadge, the first lambda
    // becomes onRetry, which makes the recommendations visible again, and the second becomes
    // onBannerClick.
    ForYou(uiState, bannerState, pageState, bookmarkRecipe, recipeBookmarkViewModel::getSelectedPage, recipeBookmarkViewModel::updateSelectedPage, navigation::navigateToRecipe, navigation::onContextMenuClick, navigation::loadBookmarkState, navigation::openProfile, onboardingState, navigation::onBannerAction, navigation::openCookingCenter, hasBadge, { forYouViewModel.setVisible(true) }, {
        // The banner is dismissed with the current epoch time in milliseconds as a decimal string,
        // before navigation leaves the screen.
        forYouViewModel.dismiss(System.currentTimeMillis().toString())
        navigation.navigateToShoppingList()
    })
    
    // The constant key runs this block once per entry into composition and does not restart it on
    // recomposition, so init is not repeated while the screen stays shown.
    LaunchedEffect("init viewModel") {
        forYouViewModel.init()
        notificationBannerViewModel.init()
        headerBadgeViewModel.init()
    }
    // This also fires on the first resume after entering composition. uiState is read when the
    // event fires, so refresh receives the state current at that moment.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        onboardingStateViewModel.onResume()
        forYouViewModel.refresh(uiState)
    }
}

/**
 * Returns a suspend lambda that forwards the recipe id and the requested flag to the bookmark view
 * model, along with a success callback and a failure callback. For example, (id, true) on success
 * shows bookmark_added and records true for that id in the recommendations view model, while a
 * failure shows bookmark_add_failed.
 */
@Composable
private fun bookmarkRecipe(bookmarkViewModel: RecipeBookmarkViewModel, activity: MvpActivity, forYouStateViewModel: RecommendationViewModelMapper): suspend (String, Boolean) -> Unit = { recipeId, isBookmarked ->
    
    bookmarkViewModel.updateBookmark(recipeId, isBookmarked, {
        activity.showMessage(if (isBookmarked) R.string.bookmark_added else R.string.bookmark_removed)
        // This runs only on success, so the recommendations state changes only after the bookmark
        // update has gone through.
        forYouStateViewModel.updateBookmark(recipeId, isBookmarked)
    }, {
        // On failure only the error message is shown and the recommendations view model is left
        // untouched.
        activity.showError(if (isBookmarked) R.string.bookmark_add_failed else R.string.bookmark_remove_failed)
    })
}

/**
 * Body is drawn before Header, and Box draws later children above earlier ones, so the header
 * overlays the top of the scrolling content. Callbacks with defaults do nothing when omitted.
 */
@Composable
private fun ForYou(uiState: ForYouUiState, bannerState: NotificationBannerState?, pages: List<Any>, bookmarkRecipe: suspend (String, Boolean) -> Unit, selectedPage: () -> Int, trackPageVisited: (Int) -> Unit, showRecipeDetailsScreen: (String, String) -> Unit, showRecipeContextMenu: (String, String) -> Unit, loadBookmarkActionState: (String, (Boolean) -> Unit) -> Unit, showProfile: () -> Unit = {}, onboardingState: OnboardingState, handleSmartTipAction: (BannerAction) -> Unit = {}, onExtrasClick: (CookingCenterCommandDetailInfo?) -> Unit = {}, hasBadge: Boolean, onRetry: () -> Unit = {}, onBannerClick: () -> Unit = {}) {
    
    AppTheme {
        Scaffold { paddingValues ->
            Box(modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()) {
                Body(uiState, pages, bookmarkRecipe, selectedPage, trackPageVisited, showRecipeDetailsScreen, showRecipeContextMenu, loadBookmarkActionState, onRetry, onBannerClick)
                // The trailing lambda is Header's isBackgroundVisible, which returns false only in
                // the Error state, so the error screen has no gradient over it.
                Header(showProfile, bannerState, onboardingState, handleSmartTipAction, onExtrasClick, hasBadge) { uiState !is ForYouUiState.Error }
            }
        }
    }
}

@Composable
private fun Body(uiState: ForYouUiState, pages: List<Any>, bookmarkRecipe: suspend (String, Boolean) -> Unit, selectedPage: () -> Int, trackPageVisited: (Int) -> Unit, showRecipeDetailsScreen: (String, String) -> Unit, showRecipeContextMenu: (String, String) -> Unit, loadBookmarkActionState: (String, (Boolean) -> Unit) -> Unit, onRetry: () -> Unit, onBannerClick: () -> Unit) {
    // Every state other than Success or Stale goes to ContentError. ContentError is visible only
    // for Error, so any other state shows no body content.
    if (uiState is ForYouUiState.Success || uiState is ForYouUiState.Stale) {
        BodyContent(uiState, pages, bookmarkRecipe, selectedPage, trackPageVisited, showRecipeDetailsScreen, showRecipeContextMenu, loadBookmarkActionState, onBannerClick)
    } else {
        ContentError(uiState, onRetry)
    }
}

@Composable
private fun BodyContent(uiState: ForYouUiState, pages: List<Any>, bookmarkRecipe: suspend (String, Boolean) -> Unit, selectedPage: () -> Int, trackPageVisited: (Int) -> Unit, showRecipeDetailsScreen: (String, String) -> Unit, showRecipeContextMenu: (String, String) -> Unit, loadBookmarkActionState: (String, (Boolean) -> Unit) -> Unit, onBannerClick: () -> Unit) {
    
    // This condition repeats Body's check, so it is true whenever this function is called from
    // Body.
    AnimatedVisibility(visible = uiState is ForYouUiState.Stale
            || uiState is ForYouUiState.Success,
        enter = fadeIn(),
        exit = fadeOut()) {
        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())) {
            // A Stale state gives a null successState, so the carousel, banner and pill sections
            // get no data and the pills show loading. The carousel still receives pages, and the
            // bento grid derives its own state from uiState.
            val successState = uiState as? ForYouUiState.Success
            val isStale = uiState is ForYouUiState.Stale
            RecommendationsCarousel(successState?.carousel, pages, onRecipeClick = showRecipeDetailsScreen, bookmarkRecipe = bookmarkRecipe, selectedPage = selectedPage, onPageChanged = trackPageVisited)
            // The shopping-list banner is composed only when a Success state carries a non-null
            // banner.
            successState?.banner?.let { banner -> ShoppingListSectionItem(banner, onBannerClick) }
            RecommendationsBentoGridSection(RecommendationsUiState.from(uiState), showRecipeDetailsScreen, showRecipeContextMenu, loadBookmarkActionState)
            // The four pill sections alternate WIDE and NARROW widths in a fixed order.
            CookingPillContent(successState?.pill, width = RecipeWidth.WIDE, onRecipeClick = showRecipeDetailsScreen, onContextMenuClick = showRecipeContextMenu, isLoading = isStale)
            CookingPillContent(successState?.secondary, width = RecipeWidth.NARROW, onRecipeClick = showRecipeDetailsScreen, onContextMenuClick = showRecipeContextMenu, isLoading = isStale)
            CookingPillContent(successState?.tertiary, width = RecipeWidth.WIDE, onRecipeClick = showRecipeDetailsScreen, onContextMenuClick = showRecipeContextMenu, isLoading = isStale)
            CookingPillContent(successState?.quaternary, width = RecipeWidth.NARROW, onRecipeClick = showRecipeDetailsScreen, onContextMenuClick = showRecipeContextMenu, isLoading = isStale)
            // Leaves 16dp of space after the last section at the end of the scroll.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * The error view scrolls vertically and applies status bar padding itself, so its content starts
 * below the system bar even though the header overlays this area.
 */
@Composable
private fun ContentError(uiState: ForYouUiState, onRetry: () -> Unit) {
    AnimatedVisibility(visible = uiState is ForYouUiState.Error,
        enter = fadeIn(),
        exit = fadeOut()) {
        // The retry button calls onRetry, which in ForYouScreen sets the recommendations visible
        // again.
        EmptyScreen(image = R.drawable.img_error, modifier = Modifier
            .verticalScroll(rememberScrollState())
            .statusBarsPadding(), title = R.string.error_title, description = R.string.error_message, buttonIcon = ImageVector.vectorResource(R.drawable.ic_retry), onButtonClick = onRetry)
    }
}

/**
 * When isBackgroundVisible returns true, the gradient fades from the screen background colour to
 * transparent behind the header. The default is always true.
 */
@Composable
private fun Header(showProfile: () -> Unit, bannerState: NotificationBannerState?, onboardingState: OnboardingState, handleSmartTipAction: (BannerAction) -> Unit, onExtrasClick: (CookingCenterCommandDetailInfo?) -> Unit, hasBadge: Boolean, isBackgroundVisible: () -> Boolean = { true }) {
    
    Box(modifier = Modifier
        .fillMaxWidth()
        .conditional(isBackgroundVisible()) {
            background(Brush.verticalGradient(listOf(MaterialTheme.appColors.backgrounds.screen, Color.Transparent)))
        }) {
        // The badge pill is composed only while hasBadge is true. It is centred with the same
        // status bar padding as the header text, so the two occupy the same spot.
        if (hasBadge) CookingPillScreen(modifier = Modifier
            .statusBarsPadding()
            .wrapContentSize()
            .align(Alignment.Center), onClick = { info -> onExtrasClick(info) })
        // The header text receives the banner state, onboarding state and smart-tip handler, and
        // it is drawn after the pill, so it sits above it.
        HeaderText(Modifier
            .statusBarsPadding()
            .align(Alignment.Center), bannerState, showProfile, onboardingState, handleSmartTipAction)
    }
}
