/*
 * Shows an error for an edit detail, using the CreatedRecipeEditDetailInfo that newInstance stores
 * in the arguments. onViewCreated sets the toolbar and home indicator on the host MvpActivity and
 * binds the detail's upgradeConversionError to the error views. It also draws the content edge to
 * edge, with system-bar insets applied as margins. Click and scroll listeners are attached in
 * onResume and removed in onPause. The navigation and close buttons both finish the host activity.
 */
package com.evromex.android.galtarex.presentation.edit

import app.di.modules.getActionData
import app.di.modules.putActionDataToBundle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.garrorio.uicomponents.android.GarrorioButton
import com.garrorio.uicomponents.android.bindAppBarToScroll
import com.garrorio.uicomponents.android.error.GenericErrorView
import app.galtarex.DrawableIds
import app.galtarex.EditLayouts
import app.galtarex.EditViewIds
import app.rx.applyWindowInsetsListener
import app.rx.setupToolbar
import app.presenter.base.MvpActivity
import app.presenter.base.MvpFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import presenters.EditPresenter
import app.recipeedit.CreatedRecipeEditDetailInfo
import subscription.error.bindSubscriptionError

class MideVioEditErrorFragment : MvpFragment() {

    /**
     * Injected lazily, so requireArguments() runs on first use and throws if the fragment was
     * created without arguments. newInstance supplies them.
     */
    private val editPresenter: EditPresenter by inject { parametersOf(this, requireArguments()) }

    /**
     * These view lookups are getters, not cached fields. Each access searches the current view,
     * and returns null before onCreateView or after the view is destroyed.
     */
    private val appBarLayout: AppBarLayout?
        get() = view?.findViewById(EditViewIds.appBarLayout)

    private val closeButton: GarrorioButton?
        get() = view?.findViewById(EditViewIds.closeButton)

    private val errorView: GenericErrorView?
        get() = view?.findViewById(EditViewIds.errorView)

    /**
     * Searched in the activity's view tree rather than this fragment's view, so it can sit outside
     * the fragment's layout.
     */
    private val contentRoot: View?
        get() = activity?.findViewById(EditViewIds.contentRoot)

    private val scrollView: ScrollView?
        get() = view?.findViewById(EditViewIds.scrollView)

    private val toolbar: MaterialToolbar?
        get() = view?.findViewById(EditViewIds.toolbar)

    /**
     * Throws if the arguments are missing or hold a different type.
     */
    private val detailInfo: CreatedRecipeEditDetailInfo
        get() = arguments?.getActionData() as? CreatedRecipeEditDetailInfo
            ?: throw RuntimeException("CreatedRecipeEditDetailInfo is null")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(EditLayouts.errorFragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBarLayout?.setExpanded(true)

        setHasOptionsMenu(true)
        // This cast is unchecked. A host that is not an MvpActivity throws ClassCastException
        // here.
        val mvpActivity = activity as MvpActivity
        toolbar?.let {
            mvpActivity.setupToolbar(it)
        }
        mvpActivity.supportActionBar?.setHomeAsUpIndicator(DrawableIds.homeIndicator)

        val error = detailInfo.upgradeConversionError

        // errorContent is force-unwrapped, so the error layout must contain it. errorView may be
        // null.
        error.bindSubscriptionError(
            buttonBar = view.findViewById<View>(EditViewIds.errorContent)!!,
            subscriptionErrorView = errorView,
        )

        setupWindowInsets()
    }

    override val presenter: EditPresenter
        get() = editPresenter

    /**
     * Removes every listener that onResume installs, so none outlives the pairing of these two calls.
     */
    override fun onPause() {
        super.onPause()
        toolbar?.setNavigationOnClickListener(null)
        // The cast gives the null argument the View.OnScrollChangeListener type, which selects
        // that overload.
        scrollView?.setOnScrollChangeListener(null as View.OnScrollChangeListener?)
        closeButton?.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        toolbar?.setNavigationOnClickListener { onNavigationClick(it) }
        // The app bar is bound to scrolling only when both the scroll view and the app bar are
        // present.
        scrollView?.let { scrollView ->
            appBarLayout?.let { appBarLayout ->
                appBarLayout.bindAppBarToScroll(scrollView)
            }
        }
        closeButton?.setOnClickListener { onCloseClick(it) }
    }

    private fun onNavigationClick(view: View) {
        activity?.finish()
    }

    private fun onCloseClick(view: View) {
        activity?.finish()
    }

    private fun setupWindowInsets() {
        // Turning off system-window fitting lets content draw under the system bars. From then on,
        // the inset listener below is what keeps the content clear of them.
        activity?.window?.let { win ->
            WindowCompat.setDecorFitsSystemWindows(win, false)
        }

        // Applies the window insets as margins of the inner container
        contentRoot?.applyWindowInsetsListener { insets ->
            this.view?.findViewById<View?>(EditViewIds.insetsContainer)?.let { root ->
                val ins = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Each system-bar inset becomes a margin. For example, a 24 px status bar
                    // gives a 24 px top margin.
                    setMargins(ins.left, ins.top, ins.right, ins.bottom)
                    // Assigning the edited params back requests a new layout, so the changed
                    // margins take effect.
                    root.layoutParams = this
                }
            }
        }
    }

    companion object {
        /**
         * The detail is put in the arguments bundle, which the system restores when it recreates
         * the fragment. This keeps detailInfo and the injected presenter readable after
         * recreation.
         */
        fun newInstance(detailInfo: CreatedRecipeEditDetailInfo): MideVioEditErrorFragment {
            return MideVioEditErrorFragment().apply {
                arguments = Bundle().putActionDataToBundle(detailInfo)
            }
        }
    }
}
