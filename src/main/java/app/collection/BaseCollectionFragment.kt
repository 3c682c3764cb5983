/*
 * Runs a collection screen whose presenter is injected through Koin with this fragment and its
 * activity, and which sends results back through the CollectionView methods. Those methods look
 * views up by id and quietly do nothing once the view is gone. onViewCreated sets the activity
 * toolbar as the action bar, turns off change animations and keeps the list hidden until a first
 * sized layout has applied span size and spacing. On phones it also pads the app bar by the system
 * bar inset. The last collection shown is kept for subclasses, and the toolbar navigation click is
 * attached only between onResume and onPause.
 */
package app.collection

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.collections2.R
import app.collections2.TextStyles
import app.collections2.applySpanSize
import app.di.modules.DetailId
import app.di.modules.getActionData
import app.logging.Logger
import app.collections2.model.Collection2
import app.presenter.base.MvpActivity
import app.presenter.base.MvpFragment
import app.rx.applyWindowInsetsListener
import app.rx.isTablet
import app.rx.requireContextOrThrow
import app.rx.setDefaultColors
import com.garrorio.uicomponents.android.ViewUtils
import com.garrorio.uicomponents.android.applyToolbarGravity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

abstract class BaseCollectionFragment : MvpFragment(), CollectionView {
    /**
     * Resolved on first access of presenter, not at construction; because it calls
     * requireActivity(), that first access must happen while the fragment is attached.
     */
    private val presenterLazy: Lazy<RecipeActionPresenter> = inject { parametersOf(this, requireActivity()) }

    /**
     * Null until showCollection runs; subclasses read it through getCollection.
     */
    private var collection: Collection2? = null

    override val presenter: RecipeActionPresenter
        get() = presenterLazy.value

    /**
     * Uses the id only when the arguments' action data is a DetailId; missing arguments, another
     * data type or a null id all fall back to the literal "bookmarks".
     */
    fun getCollectionId(): String {
        return (arguments?.getActionData() as? DetailId)?.id
            ?: "bookmarks"
    }

    override fun setRefreshing(isLoading: Boolean) {
        // The safe calls make this a no-op when the view is destroyed or the layout has no
        // swipe-refresh view, so late presenter callbacks are ignored.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_recipes)?.isRefreshing =
            isLoading
    }

    override fun showCollection(collection: Collection2) {
        Logger.d("observeSingleCollection ${collection.items.size} collection")
        // Stored before the menu is invalidated so menu callbacks that run afterwards can read the
        // new value through getCollection.
        this.collection = collection
        view?.findViewById<TextView>(R.id.appBarTitleTextView)?.apply {
            this.text = collection.getDisplayTitle()
            setTextAppearance(TextStyles.title)
        }
        // Asks the activity to rebuild its options menu so menu items can reflect the collection
        // just received.
        activity?.invalidateOptionsMenu()
    }

    override fun setProgressVisible(isLoading: Boolean) {
        view?.findViewById<View>(R.id.progressView)?.let { ViewUtils.setVisible(it, isLoading) }
    }

    protected fun getCollection(): Collection2? = collection
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host is not an MvpActivity; the toolbar is found in the activity
        // layout, not in this fragment's view.
        val activity = activity as MvpActivity
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        activity.setSupportActionBar(toolbar)
        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            val isTablet = requireContext().isTablet()
            // The up arrow is shown only off tablets, and the action bar title is hidden because
            // showCollection writes the title into appBarTitleTextView instead.
            actionBar.setDisplayHomeAsUpEnabled(!isTablet)
            actionBar.setDisplayShowTitleEnabled(false)
        }
        val titleView = view.findViewById<TextView>(R.id.appBarTitleTextView)
        titleView?.applyToolbarGravity(requireContextOrThrow().isTablet())
        // The !! makes a layout without recyclerView fail here rather than later.
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The cast below throws if the item animator is null or not a SimpleItemAnimator; turning
        // off change animations stops updated items from cross-fading when rebound.
        val animator = recyclerView.itemAnimator

        (animator as SimpleItemAnimator).supportsChangeAnimations = false
        val observer = recyclerView.viewTreeObserver
        // The same RecyclerView is both the view whose size is checked and the list that gets
        // configured.
        observer.addOnGlobalLayoutListener(GridReadyListener(recyclerView, recyclerView))
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_recipes)
        swipeRefreshLayout?.setDefaultColors()
        val isTablet = requireContextOrThrow().isTablet()
        // Top insets go onto the app bar only off tablets, where TopInsetsListener turns them into
        // a top margin.
        if (!isTablet) {
            view.findViewById<View>(R.id.appBarContainer)?.applyWindowInsetsListener(TopInsetsListener(view))
        }
    }

    /**
     * On tablets delegates to closeDetail; elsewhere goes through the back dispatcher so any
     * registered back callbacks still run.
     */
    override fun finish() {
        if (requireContext().isTablet()) {
            closeDetail()
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * Does nothing off tablets; on tablets passes the fixed action id and detailInfo to the
     * presenter's executeActionWithId.
     */
    override fun openDetailOnTablet(detailInfo: String) {
        val context = this.requireContext()
        if (context.isTablet()) {
            presenter.executeActionWithId(
                "com.garrorio.evromex.ACTION_START_COLLECTION_TABLET",
                detailInfo
            )
        }
    }

    /**
     * v is unused; the parameter only lets this be passed as a View click listener reference.
     */
    private fun onNavigationClick(v: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onPause() {
        // Clearing the listener while paused keeps navigation clicks away from a fragment that is
        // not resumed; onResume sets it again.
        super.onPause()
        view?.findViewById<Toolbar>(R.id.toolbar)
            ?.setNavigationOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()

        view?.findViewById<Toolbar>(R.id.toolbar)
            ?.setNavigationOnClickListener(::onNavigationClick)

    }

    /**
     * Posted by GridReadyListener to make the view visible again after its delay.
     */
    class ShowViewRunnable(val view: View) : Runnable {
        override fun run() {
            ViewUtils.setVisible(view, true)
        }
    }

    // Keeps the list hidden until its span size and item spacing are applied after the first measured layout.
    class GridReadyListener(
        private val view: View,
        private val recyclerView: RecyclerView
    ) :
        ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Global layout fires repeatedly, so the size check skips passes before measurement, and
         * removing the listener first makes the setup run at most once. The view is hidden, the
         * span size applied and a relayout requested, then the view is shown 100 ms later so the
         * unspaced first layout is not seen.
         */
        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                val observer = view.viewTreeObserver
                observer.removeOnGlobalLayoutListener(this)
                ViewUtils.setVisible(view, false)

                recyclerView.applySpanSize()
                view.requestLayout()
                recyclerView.addItemDecoration(GridSpacingDecoration())
                view.postDelayed(ShowViewRunnable(view), 100)
            }
        }
    }

    /**
     * Sets the view's top margin to the system bars' top inset, so a 24 px status bar gives
     * topMargin 24; the cast throws if the layout params are not MarginLayoutParams.
     */
    private class TopInsetsListener(val view: View) : (WindowInsetsCompat) -> Unit {
        override fun invoke(insetsCompat: WindowInsetsCompat) {
            (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).top
            }
        }

    }
}
