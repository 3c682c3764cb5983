/*
 * Shows a paged what's-new screen whose pages come from the presenter through showPages, which
 * also sets up the tab indicator and tracks the screen. Click handlers and the page-change
 * callback are attached in onResume and detached in onPause, so they act only while the activity
 * is resumed. Two one-shot layout listeners measure the next and close buttons after their first
 * real layout. The page-change callback then uses those widths to widen the get-started button
 * over the close button's space while the user scrolls toward the last page. Next, close and
 * get-started clicks are reported to the presenter, and the last two also finish the activity.
 */
package com.evromex.android.presentation.whatsnew

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.viewpager2.widget.ViewPager2
import app.presenter.base.MvpActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garrorio.uicomponents.android.setVisible
import databinding.WhatsNewBinding
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.whatsnew3.WhatsNewAdapter as WhatsNewPageAdapter
import app.whatsnew3.WhatsNewPageViewModel
import app.whatsnew3.WhatsNewPresenter
import app.whatsnew3.WhatsNewView

class WhatsNewActivity : MvpActivity(), WhatsNewView {

    override val presenter: WhatsNewPresenter by inject { parametersOf(this) }
    private lateinit var binding: WhatsNewBinding

    /**
     * Both widths stay -1 until a layout listener records a measurement; the checks in onResume
     * use the negative value to install a listener only while no width has been recorded.
     */
    private var closeButtonWidth: Int = -1
    private var nextButtonWidth: Int = -1

    /**
     * Null until an adapter is set, or when the current index has no matching view model.
     */
    private val currentPage: WhatsNewPageViewModel? get() = (binding.viewPager.adapter as? WhatsNewPageAdapter)?.viewModels?.getOrNull(binding.viewPager.currentItem)

    /**
     * The page id as a string, or an empty string when there is no current page.
     */
    override val screenName: String get() = currentPage?.id?.toString().orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WhatsNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * The listeners are removed here and added again in onResume, so every resume installs a
     * single fresh set.
     */
    override fun onPause() {
        super.onPause()
        binding.nextButton.setOnClickListener(null)
        binding.closeButton.setOnClickListener(null)
        binding.getStartedButton.setOnClickListener(null)
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override fun onResume() {
        super.onResume()
        binding.nextButton.setOnClickListener { onNextClicked(binding, it) }
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.getStartedButton.setOnClickListener { onGetStartedClicked(it) }
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        if (nextButtonWidth < 0) {
            val button = binding.nextButton
            // The listener records the button's measured width on the first layout pass with a
            // nonzero size.
            button.viewTreeObserver.addOnGlobalLayoutListener(WidthLayoutListener(button))
            binding.getStartedButton.apply {
                val lp = layoutParams
                lp.width = nextButtonWidth
                layoutParams = lp
            }
        }
        // The close width includes its end margin, which is the amount the get-started button
        // grows on the last page.
        if (closeButtonWidth < 0) {
            val button = binding.closeButton
            button.viewTreeObserver.addOnGlobalLayoutListener(MarginLayoutListener(button))
        }
    }

    override fun showPages(whatsNewPageViewModels: List<WhatsNewPageViewModel>) {
        binding.viewPager.adapter = WhatsNewPageAdapter(whatsNewPageViewModels)
        // The tab indicator is shown and linked to the pager only when there is more than one
        // page.
        if (whatsNewPageViewModels.size > 1) {
            binding.tabs.setVisible(true)
            TabLayoutMediator(binding.tabs, binding.viewPager) { tab: TabLayout.Tab, position: Int -> configureTab(tab, position) }.attach()
        } else {
            binding.tabs.setVisible(false)
        }
        presenter.trackScreen(screenName)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
    }

    private fun onNextClicked(binding: WhatsNewBinding, view: View) {
        presenter.trackOption("next")
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
    }

    private fun onCloseClicked(view: View) {
        presenter.trackOption("close")
        finish()
    }

    private fun onGetStartedClicked(view: View) {
        presenter.trackOption("get_started")
        finish()
    }

    inner class WidthLayoutListener(private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Global layout can fire before the view has a size, so the listener waits for nonzero
            // dimensions and then removes itself to keep the capture one-time.
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                nextButtonWidth = view.measuredWidth
            }
        }
    }

    inner class MarginLayoutListener(private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Layout params without margins count as a margin of 0.
                val margin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
                closeButtonWidth = view.measuredWidth + margin
            }
        }
    }

    /**
     * Blends the button row across the last two pages, e.g. with 3 pages, next 200 px and close 80
     * px: at position 1 and offset 0.5 get-started is 200 + 80 × 0.5 = 240 px wide and close alpha
     * is 0.5; at position 2 it is 280 px and alpha 0.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // The item count is read when the callback fires, so it reflects the adapter set most
            // recently by showPages.
            val itemsCount = (binding.viewPager.adapter as WhatsNewPageAdapter).itemCount
            // The view changes run later on the UI thread, using the position and offset captured
            // by this callback.
            binding.contentContainer.post {
                if (position == itemsCount - 2 && positionOffset > 0) {
                    binding.nextButton.setVisible(false)
                    binding.getStartedButton.apply {
                        setVisible(true)
                        val lp = layoutParams
                        lp.width = (nextButtonWidth + closeButtonWidth * positionOffset).toInt()
                        layoutParams = lp
                    }
                    binding.closeButton.alpha = 1 - positionOffset
                } else if (position == itemsCount - 1) {
                    binding.nextButton.setVisible(false)
                    binding.getStartedButton.apply {
                        setVisible(true)
                        val lp = layoutParams
                        lp.width = nextButtonWidth + closeButtonWidth
                        layoutParams = lp
                    }
                    binding.closeButton.alpha = 0f
                } else if (position <= itemsCount - 2) {
                    binding.closeButton.alpha = 1f
                    binding.nextButton.setVisible(true)
                    binding.getStartedButton.setVisible(false)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Each selected page is tracked under its own id through screenName.
            presenter.trackScreen(screenName)
        }
    }

}
