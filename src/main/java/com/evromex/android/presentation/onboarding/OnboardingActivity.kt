/*
 * Shows the onboarding tour as a ViewPager2 of pages, with a tab indicator, next and skip buttons,
 * and an optional tracking-permission dialog. onCreate builds the pager adapter once from XML
 * models loaded through the presenter's loader. onResume attaches the page callback and the click
 * and scroll listeners, and onPause detaches them, so they are live only while the screen is in
 * the foreground. On each page change, the page callback updates the button label and app bar,
 * selects the page in the adapter and reports a 1-based page number to the presenter. The
 * presenter decides when to finish or skip the tour and whether to show the permission dialog.
 */
package com.evromex.android.presentation.onboarding

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.presenter.base.MvpActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.garrorio.uicomponents.android.bindAppBarToScroll
import com.garrorio.uicomponents.android.visible
import databinding.OnboardingBinding
import app.onboarding.OnboardingItemAttributesReader
import app.onboarding.OnboardingAdapter as OnboardingPagerAdapter
import app.onboarding.OnboardingPresenter
import app.onboarding.OnboardingView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import resources.R
import app.tracking.ui.TrackingPreferenceFragment

class OnboardingActivity : MvpActivity(), OnboardingView {

    override val presenter: OnboardingPresenter by inject { parametersOf(this) }

    /**
     * The page number is 1-based, so pager item 0 is reported as "1".
     */
    override val screenName: String get() = (binding.viewPager.currentItem + 1).toString()

    override fun setLoading(loading: Boolean) {
        binding.nextButton.isEnabled = !loading
    }

    override fun setTrackingPermissionVisible(visible: Boolean) {
        // The !! throws if the layout has no view with this id.
        findViewById<View>(R.id.tracking_permission_view)!!.visible = visible
    }

    override fun showTrackingPermission(showTrackingPermission: Boolean) {
        // The fragment-tag check stops a second dialog from stacking when the presenter asks
        // again, or when the fragment manager has already restored one.
        if (!shouldShowTrackingPermission(showTrackingPermission)) {
            return
        }

        TrackingPreferenceFragment()
            .show(supportFragmentManager, TAG_TRACKING_PERMISSION_FRAGMENT)
    }

    private fun shouldShowTrackingPermission(showTrackingPermission: Boolean) =
        showTrackingPermission && supportFragmentManager
            .findFragmentByTag(TAG_TRACKING_PERMISSION_FRAGMENT) == null

    /**
     * The page callback is registered in onResume and unregistered in onPause, so it reacts only
     * while the screen is in the foreground.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPage = position
            val lastPage = isLastPage(position)
            binding.nextButton.setText(
                if (lastPage) {
                    R.string.onboarding_button_done
                } else {
                    R.string.onboarding_button_next
                }
            )

            binding.appbar.visible = !lastPage

            // Posting runs the selection after this callback returns, not from inside the pager's
            // own page-change dispatch.
            binding.viewPager.post {
                showCurrentPage()
            }

            presenter.trackScreen((position + 1).toString())
        }
    }

    /**
     * With 4 items, only position 3 counts as last. The cast throws if the adapter is unset or of
     * another type.
     */
    private fun isLastPage(position: Int): Boolean =
        position == (binding.viewPager.adapter as OnboardingPagerAdapter).itemCount - 1

    private fun showCurrentPage() {
        (binding.viewPager.adapter as OnboardingPagerAdapter).select(currentPage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pagerAdapter =
            OnboardingPagerAdapter(
                presenter.xmlResourceLoader
                    .loadXmlModels(R.array.onboarding_items, this, OnboardingItemAttributesReader)
            )
        binding.viewPager.adapter = pagerAdapter
        // The empty configuration lambda leaves tabs untitled, so they only mirror the page count
        // and current position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()

        binding.appbar.setExpanded(true)
    }

    override fun onPause() {
        super.onPause()

        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.nextButton.setOnClickListener(null)
        binding.skipButton.setOnClickListener(null)
        // The cast decides which setter overload receives the bare null.
        binding.onboardingItemScrollView.setOnScrollChangeListener(null as View.OnScrollChangeListener?)
    }

    override fun onResume() {
        super.onResume()

        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // With 3 pages, a tap on item 2 completes the tour. On earlier items it advances one page,
        // which triggers onPageSelected.
        binding.nextButton.setOnClickListener {
            if (isLastPage(binding.viewPager.currentItem)) {
                presenter.completeAppTour()
            } else {
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            }
        }
        binding.skipButton.setOnClickListener {
            presenter.skipOnboarding()
        }

        binding.appbar.bindAppBarToScroll(binding.onboardingItemScrollView, R.color.appbar_scrolled)

        // currentPage survives pause, so resuming reselects the page the user left.
        showCurrentPage()
    }

    private lateinit var pagerAdapter: OnboardingPagerAdapter

    private lateinit var binding: OnboardingBinding

    /**
     * Updated only by onPageSelected. It starts at 0 and is kept only in memory.
     */
    private var currentPage = 0

    private companion object {
        private const val TAG_TRACKING_PERMISSION_FRAGMENT = "tracking permission fragment"
    }
}
