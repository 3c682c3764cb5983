/*
 * Shows the serving size error screen from the ServingSizeErrorDetailInfo that newInstance stores
 * in its arguments. onViewCreated chooses the path: a generic subscription error shows the generic
 * error view, and any other error is bound to its container with edge-to-edge system bar insets.
 * Button listeners are set in onResume and cleared in onPause; the error view's button posts a
 * "restart flow" result and the retry button finishes the activity.
 */
package app.servingsize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.api.ApiException.ErrorType
import app.attrs2.DrawableIds
import app.attrs2.MenuIds
import app.attrs2.ViewIds
import app.di.modules.getActionData
import app.di.modules.putActionDataToBundle
import app.rx.updateErrorState
import app.rx.applyWindowInsetsListener
import app.serving.AbstractScrollToolbarFragment
import com.google.android.material.appbar.MaterialToolbar
import com.garrorio.uicomponents.android.GarrorioButton
import com.garrorio.uicomponents.android.error.GenericErrorView
import androidx.fragment.app.setFragmentResult
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import subscription.error.SubscriptionError
import subscription.error.bindSubscriptionError

class ServingSizeErrorFragment : AbstractScrollToolbarFragment(), RecipeRatingParams {
    /**
     * Koin supplies the presenter lazily, with this fragment and its activity as parameters;
     * requireActivity throws if it is first read while detached.
     */
    override val presenter: ServingSizeErrorPresenter by inject {
        parametersOf(this, requireActivity())
    }

    private fun applyWindowInsets() {
        activity?.window?.let {
            // Lets the window draw behind the system bars, so the insets listener below must
            // supply the spacing.
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
        val contentView: View? = findContentView()
        contentView?.let {
            // Keeps the container clear of the system bars by using their insets as margins
            it.applyWindowInsetsListener { insets ->
                view?.findViewById<View>(ViewIds.insetsContainer)?.let { v ->
                    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // The cast throws if the container's parent does not use margin layout params.
                    val lp = v.layoutParams as ViewGroup.MarginLayoutParams
                    lp.setMargins(
                        systemBars.left,
                        systemBars.top,
                        systemBars.right,
                        systemBars.bottom
                    )
                    v.layoutParams = lp
                }
            }
        }
    }

    private fun findRetryButton() = view?.findViewById<GarrorioButton>(ViewIds.actionButton)

    private fun findErrorView() = view?.findViewById<GenericErrorView>(ViewIds.genericErrorView)

    /**
     * Tries the main content frame, then the fallback; with neither, no insets listener is
     * installed.
     */
    private fun findContentView() = activity?.findViewById<View>(ViewIds.contentFrame)
        ?: activity?.findViewById<View>(ViewIds.fallbackContentFrame)

    /**
     * Throws when the arguments hold no detail info, as when the fragment is not created through
     * newInstance.
     */
    private fun getDetailInfo() =
        (arguments?.getActionData() as ServingSizeErrorDetailInfo?) ?: throw RuntimeException(
            "ServingSizeErrorDetailInfo is null"
        )

    /**
     * Posts an empty result under the "restart flow" key for whichever listener is registered for
     * it.
     */
    private fun restartFlow() =
        setFragmentResult("restart flow", bundleOf())

    private fun showGenericError() {
        // Nothing is shown when the generic error type is null.
        getDetailInfo().genericErrorType?.let { showErrorView(true, it) }
    }

    override fun showErrorView(visible: Boolean, type: ErrorType) {
        findErrorView()?.updateErrorState(visible, type)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(MenuIds.servingSizeErrorLayout, container, false)

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            activity?.finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onPause() {
        super.onPause()
        // Clearing the listeners while paused keeps clicks from restarting the flow or finishing
        // the activity until onResume sets them again.
        findErrorView()?.setOnButtonClickListener(null)
        findRetryButton()?.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        findErrorView()?.setOnButtonClickListener { restartFlow() }
        findRetryButton()?.setOnClickListener { activity?.finish() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only non-generic subscription errors get the bound message and the edge-to-edge insets;
        // the generic case keeps default window fitting.
        when (val error = getDetailInfo().upgradeConversionError) {
            SubscriptionError.GENERIC_ERROR -> {
                showGenericError()
            }
            else -> {
                // The !! throws if the layout lacks the subscription error container.
                val anchorAndMessage = view.findViewById<View>(ViewIds.subscriptionErrorContainer)!!
                error.bindSubscriptionError(
                    anchorAndMessage,
                    findErrorView()
                )
                applyWindowInsets()
            }
        }
        view.findViewById<MaterialToolbar>(ViewIds.toolbar)?.apply {
            setNavigationIcon(DrawableIds.navigationIcon)
        }
    }

    companion object {
        /**
         * Stores the detail info as the action data in a fresh arguments bundle, which
         * getDetailInfo reads back.
         */
        fun newInstance(detailInfo: ServingSizeErrorDetailInfo) = ServingSizeErrorFragment()
            .apply { arguments = Bundle().putActionDataToBundle(detailInfo) }
    }
}
