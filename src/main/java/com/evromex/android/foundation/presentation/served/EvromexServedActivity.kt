/*
 * Shows served cards in a pager as a timed sequence, with one progress bar per page in the tab
 * strip that fills over the card's duration before the pager moves to the next card. Cards arrive
 * through showCards, and the page-change callback then recolours the share button and bars,
 * restarts the timer, refreshes the menu and reports the card to the presenter. Sharing stops the
 * timer, renders the current card off screen at a fixed pixel size into a bitmap and hands it to
 * the presenter. The presenter's shareImage call then opens a chooser. pageIndex, elapsedMillis
 * and timerDisposable are shared by the callback, the timer and the lifecycle methods.
 */
package com.evromex.android.foundation.presentation.served

import databinding.ServedBinding

import app.api.ApiException

import app.attrs.ColorResources
import app.attrs.IdResources
import app.attrs.ImageResources
import app.attrs.LayoutIds
import res.MenuResources

import app.bitmap2.BitmapContent

import app.presenter.base.MvpActivity

import app.rx.ioMainObservable
import app.rx.setupToolbar
import app.rx.updateErrorState

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.evromex.android.foundation.presentation.detailinfo.CollectionImportDetailInfo
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayoutMediator
import com.garrorio.uicomponents.android.bindAppBarToScroll
import com.garrorio.uicomponents.android.setVisible
import com.garrorio.uicomponents.android.tintNavigationIcon

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy

import contract.ConfigurationApi31
import contract.ServedPresenter
import contract.ServedView

import app.logging.Logger

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import java.util.concurrent.TimeUnit

class EvromexServedActivity : MvpActivity(), ServedView {

    companion object {}

    /**
     * Koin builds the presenter on first access and passes this activity as its parameter.
     */
    override val presenter: ServedPresenter by inject { parametersOf(this) }
    private lateinit var binding: ServedBinding
    private val pagerAdapter = ServedAdapter()
    /**
     * Read by onCreateOptionsMenu; set from the current card's share option and applied through
     * invalidateOptionsMenu.
     */
    private var shareEnabled = false
    /**
     * Blocks a second chooser while one is open; cleared when shareLauncher receives the chooser's
     * result.
     */
    private var isSharing = false
    private var timerDisposable: Disposable? = null
    /**
     * Milliseconds already counted on the current page; startTimer resumes from here, so a pause
     * and resume continues the bar rather than restarting it.
     */
    private var elapsedMillis: Long = 0
    /**
     * Index of the page shown, kept across recreation under the "pager index" bundle key.
     */
    private var pageIndex: Int = 0
    /**
     * Stays false until a readyCallback first runs; before that, selecting a page does not start
     * its timer directly.
     */
    private var timerStarted = false

    private val shareLauncher = registerForActivityResult(StartActivityForResult()) { isSharing = false }
    /**
     * Indexed by tab position, so progressBars[i] is the bar for page i; entries may be null and
     * every user checks for that.
     */
    private val progressBars = mutableListOf<ProgressBar?>()
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Reset so the newly selected page counts from zero.
            elapsedMillis = 0
            pageIndex = position
            val served = pagerAdapter.getItems()[position] as ServedCardModel
            val color = ColorStateList.valueOf(Color.parseColor(served.display.color))
            binding.shareButton.setVisible(served.shareOption.isShareButtonVisible)
            binding.shareButton.backgroundTintList = color
            progressBars.forEachIndexed { index, progressBar ->
                if (progressBar != null) {
                    progressBar.progressTintList = color
                    // Earlier pages show full and the current and later pages show empty; at
                    // position 2, bars 0 and 1 are at max and bars 2 onward are at 0.
                    progressBar.progress = if (index < position) progressBar.max else 0
                }
            }
            // Replaced on every page change so that, when invoked, it starts the timer with the
            // duration of the page just selected and marks timing as begun.
            pagerAdapter.readyCallback = {
                timerStarted = true
                startTimer(served.display.durationSeconds)
            }
            // Once timing has begun, later page changes start the timer at once instead of waiting
            // for readyCallback.
            if (timerStarted) {
                startTimer(served.display.durationSeconds)
            }
            currentHolder()?.pauseAnimation()
            updateShareOptions(served.shareOption)
            presenter.trackCard(served, position, "served_card")
        }
    }

    override fun showError(visible: Boolean, type: ApiException.ErrorType) = binding.genericErrorView.updateErrorState(visible, type)
    override fun showLoading(visible: Boolean) = requireViewById<View>(IdResources.loadingView).setVisible(visible)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while cards advance on their own.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ServedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        setupToolbar(binding.toolbar, true)
        binding.toolbar.tintNavigationIcon(ColorResources.toolbarIcon)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.offscreenPageLimit = 1
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.view.setPadding(0, 0, 0, 0)
            tab.setCustomView(LayoutIds.tabProgressItem)
            tab.customView?.clipToOutline = true
            // The custom tab view is cast to ProgressBar and stored at the tab's position, which
            // ties each bar to its page.
            progressBars.add(position, tab.customView as ProgressBar)
        }.attach()
        // The restored index is applied later, when showCards scrolls to it.
        savedInstanceState?.let {
            pageIndex = it.getInt("pager index")
        }
        setupInsets()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // When sharing is disabled no menu is inflated and the superclass result is returned.
        if (shareEnabled) {
            menuInflater.inflate(MenuResources.servedMenu, menu)
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> finish()
            IdResources.shareAction -> share()
        }
        // The superclass still receives every item, including home and share.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // The retry listener is only attached while the activity is resumed.
        binding.genericErrorView.setOnButtonClickListener(null)
        currentHolder()?.pauseAnimation()
        // Disposing stops counting but keeps elapsedMillis, which movePageTimer resumes from in
        // onResume.
        timerDisposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        binding.genericErrorView.setOnButtonClickListener {
            presenter.onRetry()
        }
        currentHolder()?.resumeAnimation()
        // Restarts the current page's timer from elapsedMillis.
        movePageTimer()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("pager index", pageIndex)
    }

    override fun onStart() {
        super.onStart()
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        binding.shareButton.setOnClickListener {
            share()
        }
        // Links the app bar's appearance to the scrolling of each card's scroll view, using the
        // offset the adapter supplies.
        pagerAdapter.colorCallback = { scrollView, offset ->
            binding.appbar.bindAppBarToScroll(scrollView, android.R.color.transparent, offset)
        }
        // The saved collection's assets are its recipes, each by id.
        pagerAdapter.animationClickCallback = { collectionTitle, recipes ->
            presenter.startAction("com.garrorio.evromex.ACTION_START_COLLECTION_IMPORT", CollectionImportDetailInfo(collectionTitle, recipes.mapNotNull { it.id }))
            presenter.onCollectionImportStarted()
        }
    }

    override fun onStop() {
        super.onStop()
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.shareButton.setOnClickListener(null)
    }

    override fun shareImage(imagePath: String) {
        // Repeated calls are ignored until the chooser result clears isSharing.
        if (isSharing) return
        val intent = Intent()
        intent.apply {
            action = Intent.ACTION_SEND
            type = "image/png"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath))
        }
        // Stops the progress animation started by showShareProgress and restores the plain share
        // icon.
        binding.shareButton.resetShareIcon()
        isSharing = true
        shareLauncher.launch(Intent.createChooser(intent, null))
    }

    override fun showCards(viewModels: List<ServedCardModel>) {
        // Only ServedItemViewModel entries reach the adapter; other ServedCardModel kinds are
        // dropped.
        pagerAdapter.submitItems(viewModels.filterIsInstance<ServedItemViewModel>())
        // Posted so the pager holds the new items before it jumps to the saved page;
        // onPageSelected is called directly so page setup runs even when the selected page does
        // not change.
        binding.viewPager.post {
            binding.viewPager.setCurrentItem(pageIndex, false)
            pageChangeCallback.onPageSelected(pageIndex)
        }
    }

    private fun setupInsets() {
        ViewCompat.requestApplyInsets(binding.container)
        // The status bar inset becomes the toolbar's top margin and the adapter's topMarginOffset;
        // the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { _, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val layoutParams = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = systemBars.top
            pagerAdapter.topMarginOffset = systemBars.top
            windowInsets
        }
    }

    private fun addServedCard(
        layoutId: Int,
        v: ViewGroup,
        viewModel: ServedCardModel,
        layoutInflater: LayoutInflater
    ) {
        // Builds the holder through the adapter but attaches it to the off-screen layout instead
        // of the pager.
        val item = pagerAdapter.createHolder(layoutId, layoutInflater, v)
        v.addView(item.rootView)
        item.apply {
            // Renders the card into a bitmap once its image is ready
            val onLoadCallback = {
                val bitmap = v.renderToBitmap()
                presenter.onShareImageCreated(BitmapContent(bitmap, bitmap.width, bitmap.height, "served", Bitmap.CompressFormat.PNG.ordinal))
                Unit
            }
            onImageLoaded = onLoadCallback
            bind(viewModel as ServedItemViewModel, 0, true)

            // If no image is pending the card is rendered at once; otherwise onImageLoaded renders
            // it when the image arrives.
            if (!item.imageLoading) {
                onLoadCallback.invoke()
            }
        }
    }

    private fun currentHolder(): ServedAdapter.ServedHolder? {
        // ViewPager2's first child is its internal RecyclerView; the result is null when the page
        // at pageIndex has no laid-out holder.
        val view = binding.viewPager[0] as? RecyclerView
        val holder = view?.findViewHolderForAdapterPosition(pageIndex)
        return holder as? ServedAdapter.ServedHolder
    }

    private fun FloatingActionButton.resetShareIcon() {
        (drawable as? Animatable)?.stop()
        setImageDrawable(ContextCompat.getDrawable(context, ImageResources.shareIcon))
    }

    private fun share() {
        // The timer stays stopped until movePageTimer runs in onResume or the page changes.
        timerDisposable?.dispose()
        binding.shareButton.showShareProgress()
        val served = pagerAdapter.getItems()[pageIndex] as ServedCardModel
        presenter.trackCard(served, pageIndex, "served_share")
        // Fixed configuration so the shared image looks the same on every device
        val configuration = Configuration(resources.configuration)
        configuration.apply {
            screenWidthDp = 360
            screenHeightDp = 450
            smallestScreenWidthDp = 360
            fontScale = 1f
            if (Build.VERSION.SDK_INT >= 31) {
                ConfigurationApi31.applyAdjustment(configuration, 0)
            }
        }
        val sharedContext = createConfigurationContext(configuration)
        val displayMetrics = sharedContext.resources.displayMetrics
        // These values match the configuration: 360 dp at density 3 gives 1080 px wide and 450 dp
        // gives 1350 px high, so the card renders at 1080 by 1350 pixels.
        displayMetrics.apply {
            density = 3f
            scaledDensity = 3f
            widthPixels = 1080
            heightPixels = 1350
        }
        val layout = FrameLayout(sharedContext).apply {
            layoutParams = FrameLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
        val servedCard = pagerAdapter.getItems()[pageIndex] as ServedCardModel
        val layoutId = servedCard.shareLayout.layoutId
        // When inflation completes, addServedCard builds and binds the card inside the same
        // off-screen layout.
        AsyncLayoutInflater(sharedContext).inflate(layoutId, layout) { _, _, _ ->
            addServedCard(layoutId, layout, servedCard, LayoutInflater.from(sharedContext))
        }
    }

    private fun FloatingActionButton.showShareProgress() {
        val shareProgress = ContextCompat.getDrawable(context, ImageResources.shareProgressAnimation)
        // The drawable is assumed to be Animatable so that its animation can run until
        // resetShareIcon stops it.
        setImageDrawable(shareProgress)
        (shareProgress as Animatable).start()
    }

    private fun startTimer(duration: Int?) {
        timerDisposable?.dispose()
        val progressBar = progressBars[pageIndex]
        // A missing or zero duration fills the bar at once, with no timer and no automatic
        // advance.
        if (duration == null || duration == 0) {
            progressBar?.progress = progressBar?.max ?: 0
            return
        }
        val millis = TimeUnit.SECONDS.toMillis(duration.toLong())
        // The bar's max is set in milliseconds, so progress values equal elapsed time.
        progressBar?.max = millis.toInt()
        // Emits one value per millisecond from elapsedMillis up to millis minus one, with no
        // initial delay. For 5 seconds with 2000 ms elapsed it emits 2000 to 4999, and onComplete
        // then fills the bar and moves to the next page.
        timerDisposable = Observable.intervalRange(elapsedMillis, millis - elapsedMillis, 0, 1, TimeUnit.MILLISECONDS).ioMainObservable()
            .subscribeBy(onError = {
                    Logger.error(it, "error starting served card timer")
                }, onComplete = {
                    progressBar?.apply { progress = max }
                    goToNextPage()
                }, onNext = {
                    elapsedMillis = it
                    progressBar?.progress = elapsedMillis.toInt()
                })
    }

    private fun movePageTimer() {
        // Guards against the empty list present before showCards has delivered cards.
        if (pageIndex < pagerAdapter.getItems().size) {
            startTimer((pagerAdapter.getItems()[pageIndex] as ServedCardModel).display.durationSeconds)
        }
    }

    private fun goToNextPage() {
        // The last page stays put when its timer ends; there is no wrap to the first card.
        if (pageIndex < pagerAdapter.getItems().size - 1) {
            binding.viewPager.currentItem = pageIndex + 1
        }
    }

    private fun View.renderToBitmap(): Bitmap {
        // The view's layout params fix its exact size; share sets them to 1080 by 1350 pixels, so
        // the bitmap has that size.
        val specW = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY)
        val specH = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY)
        measure(specW, specH)
        layout(0, 0, layoutParams.width, layoutParams.height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(canvas)

        return bitmap
    }

    private fun updateShareOptions(shareOptionType: ServedCardModel.ShareOption) {
        // The overflow menu is rebuilt from this flag, while the floating button's visibility is
        // set separately in onPageSelected.
        shareEnabled = shareOptionType.isShareMenuVisible
        invalidateOptionsMenu()
    }
}
