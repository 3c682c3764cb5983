/*
 * Shows the explore web view screen with an avatar, a primary button, a notification banner and a
 * cooking pill. Taps and web view scroll positions go to a presenter that Koin resolves on first
 * use with this fragment and a context. Window insets are applied once the view exists. The click
 * and scroll listeners are attached in onResume and removed in onPause. A scroll offset of 300 or
 * more counts as scrolled past the top, both for isActive and for scroll events.
 */
package app.explore

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import app.rx.applyWindowInsetsListener
import app.rx.requireContextOrThrow
import composable.NotificationBannerView
import com.bumptech.glide.Glide
import com.evromex.android.foundation.presentation.EvromexWebView
import com.evromex.android.foundation.presentation.webview.BaseWebViewFragment
import com.evromex.android.foundation.presentation.webview.WebViewViewState
import com.garrorio.uicomponents.android.setVisible
import composable.foryou.CookingPillScreen
import databinding.ExploreBinding
import notifications3.NotificationPermissionDialog
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import theme.AppTheme

class ExploreFragment : BaseWebViewFragment<ExploreBinding>(), SettingsView {

    override fun isActive(): Boolean {
        // A missing binding or web view gives 0, so isActive returns false.
        val scrollY = binding?.let { it.webView?.scrollY ?: 0 } ?: 0

        return isScrolledPast(scrollY)
    }

    override fun refresh() {
        binding?.avatarView?.let {
            it.background = ContextCompat.getDrawable(requireContext(), DrawableIds.avatarBackground)

            // The dimension is truncated to whole pixels and then used as equal padding on all
            // four sides.
            it.resources.getDimension(ImageIds.avatarPadding).toInt().let { padding ->
                it.setPadding(padding, padding, padding, padding)
            }
        }
    }

    override fun showProgress() {
        // If a fragment with this tag is already attached, no second dialog is shown. The same tag
        // string is used for the lookup and for show, so the two must stay identical.
        if (requireActivity().supportFragmentManager.findFragmentByTag("notification permission bottom sheet fragment") != null) return
        NotificationPermissionDialog().show(requireActivity().supportFragmentManager, "notification permission bottom sheet fragment")
    }

    override fun hideProgress() {
        binding?.avatarView?.setImageResource(DrawableIds.avatarPlaceholder)
    }

    /**
     * The primary button and the banner always share one visibility.
     */
    override fun setEnabled(isVisible: Boolean) {
        binding?.let {
            it.primaryButton.setVisible(isVisible)
            it.bannerView.setVisible(isVisible)

        }
    }

    override fun setChecked(isVisible: Boolean) {
        binding?.let {
            it.cookingPillView?.apply {
                setVisible(isVisible)
                // Each call replaces the composable content and does not add to it.
                setContent {
                    AppTheme {
                        CookingPillScreen(
                            modifier = Modifier.wrapContentWidth(),
                        ) {
                            presenter.startAction("com.garrorio.evromex.ACTION_START_COOKING_CENTER", it)
                        }
                    }
                }
            }
        }
    }

    override fun showError2(pictureUrl: String) {
        binding?.avatarView?.let {
            // Glide.with(this) ties the load to this fragment's lifecycle.
            Glide.with(this).load(pictureUrl).into(it)
        }
    }

    override val webView: EvromexWebView?
        get() = binding?.webView

    override fun isAtWebRoot(): Boolean {
        // True only when the presenter holds zero or one disposables.
        return presenter.disposables.size() <= 1
    }

    override fun loadStartPage() {
        presenter.loadStartPage()
    }

    override fun applyState(state: WebViewViewState) {
        // The base state is applied first, and then the loading flag goes to the presenter.
        super.applyState(state)
        presenter.setLoading(state.isLoading)
    }

    private fun applyInsets() {
        binding?.let {
            // The header and the title both take the top system-bar inset as their top margin, so
            // they sit below the status bar.
            it.root.applyWindowInsetsListener { insets ->
                (it.headerView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                (it.titleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            }
        }
    }

    /**
     * Built once on first use; the lock keeps concurrent first calls
     * from creating two presenters.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override val presenter: app.explore.ExplorePresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(ExplorePresenter::class, null) {
            parametersOf(this, requireContextOrThrow())
        }
    }

    private fun initBanner() {
        binding?.let {
            // initBanner runs on every onResume, so the banner content is rebuilt each time the
            // fragment resumes.
            it.bannerView?.setContent {
                AppTheme {
                    NotificationBannerView(
                        presenter,
                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    )
                }
            }
        }
    }

    private fun setScrollListener() {
        binding?.let { binding ->
            binding.webView?.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> this.onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY) })
        }
    }

    private fun onScrollChanged(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Both branches test the same predicate, so exactly one runs for each scroll event, and it
        // runs on every event, not only when the threshold is crossed. For example, scrollY 299
        // calls onScrolledToTop and scrollY 300 calls onScrolledDown.
        when {
            !isScrolledPast(scrollY) -> presenter.onScrolledToTop()
            isScrolledPast(scrollY) -> presenter.onScrolledDown()
        }
    }

    private fun isScrolledPast(scrollY: Int): Boolean {
        // The threshold includes 300 itself.
        if (scrollY >= 300) return true
        return false
    }

    private fun onPrimaryClick(v: View) = presenter.onPrimaryButtonClicked()

    override fun createBinding(container: ViewGroup?) = ExploreBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tag is set after the base view setup has run.
        webViewTag = "explore"
        applyInsets()
    }

    /**
     * Listeners set here are cleared in onPause; a listener added here needs a matching reset
     * there.
     */
    override fun onResume() {
        super.onResume()
        initBanner()
        binding?.primaryButton?.setOnClickListener(::onPrimaryClick)
        setScrollListener()
    }

    override fun onPause() {
        super.onPause()
        binding?.let {
            it.primaryButton.setOnClickListener(null)
            // Clearing the scroll listener stops scroll events from reaching the presenter after
            // onPause.
            it.webView.setOnScrollChangeListener(null)
            it.bannerView.setOnClickListener(null)
        }
    }

    private companion object
}
