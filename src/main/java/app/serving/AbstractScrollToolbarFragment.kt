/*
 * Base fragment that looks up its app bar, toolbar and scroll view by fixed IDs in its own view
 * each time they are read. After the view is created, it expands the app bar and makes the toolbar
 * the host activity's action bar with a set up icon. Each resume makes the navigation click finish
 * the activity and hands the scroll view to updateAppBarStateOnScroll, and each pause clears both.
 */
package app.serving

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import app.attrs2.DrawableIds
import app.attrs2.ViewIds
import app.presenter.base.MvpActivity
import app.presenter.base.MvpFragment
import app.rx.setupToolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.garrorio.uicomponents.android.updateAppBarStateOnScroll

abstract class AbstractScrollToolbarFragment : MvpFragment() {

    override fun onPause() {
        super.onPause()
        // Both listeners removed here are set again in onResume, keeping them paired.
        toolbar?.setNavigationOnClickListener(null)
        detachScrollListener()
    }

    override fun onResume() {
        super.onResume()
        toolbar?.setNavigationOnClickListener { onNavigationClick() }
        attachAppBarScrolling(scrollView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarLayout?.setExpanded(true)
        setHasOptionsMenu(true)
        // The hard cast requires the host to be an MvpActivity; any other host, or no host at all,
        // throws here.
        val activity = activity as MvpActivity
        val toolbar = toolbar
        if (toolbar != null) {
            activity.setupToolbar(toolbar)
        }
        activity.supportActionBar?.setHomeAsUpIndicator(DrawableIds.actionBarIconId)
    }

    open val scrollView: View?
        get() = view?.findViewById<ScrollView>(ViewIds.scrollViewId)

    open fun attachAppBarScrolling(scrollContainer: View?) {
        if (scrollContainer != null) {
            appBarLayout?.updateAppBarStateOnScroll(scrollContainer)
        }
    }

    /**
     * This casts scrollView to ScrollView, so a subclass whose scrollView returns another kind of
     * View must override this method too.
     */
    open fun detachScrollListener() {
        (scrollView as ScrollView?)?.setOnScrollChangeListener(null)
    }

    // Closes the hosting activity when the toolbar's navigation icon is tapped
    private fun onNavigationClick() {
        activity?.finish()
    }

    private val appBarLayout: AppBarLayout?
        get() = view?.findViewById(ViewIds.appBarLayoutId)

    private val toolbar: MaterialToolbar?
        get() = view?.findViewById(ViewIds.toolbarId)
}
