/*
 * Shows a recipe's original serving count and hands serving-size choices to ServingSizePresenter,
 * which is injected with this fragment and its host activity. Subscription errors and visible API
 * errors are not shown here; they go to the parent as fragment results. The presenter toggles the
 * content through setProgressVisible. While the fragment is resumed, the apply button sends the
 * arguments' detail info, with isScalable taken from the presenter, to the serving-size
 * explanation.
 */
package app.recipedetails.customer

import app.api.ApiException
import app.attrs2.ArrayIds
import app.attrs2.ViewIds
import androidx.fragment.app.setFragmentResult
import app.recipe.binding.ServingSizeBinding
import app.serving.AbstractScrollToolbarFragment
import app.serving.ServingSizeDetailInfo
import subscription.error.SubscriptionError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.garrorio.uicomponents.android.toggleVisibility
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ServingSizeFragment : AbstractScrollToolbarFragment(), ServingSizeView {

    /**
     * Set in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ServingSizeBinding

    override val presenter: ServingSizePresenter by inject {
        parametersOf(
            this,
            requireActivity()
        )
    }

    /**
     * Read from the arguments on each access; it is null when the fragment was not built through
     * newInstance.
     */
    private val detailInfo: ServingSizeDetailInfo?
        get() = arguments?.getParcelable("serving size options detail info")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ServingSizeBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun showSubscriptionError(upgradeConversionError: SubscriptionError) {
        setFragmentResult(
            "show subscription error",
            bundleOf("subscription error bundle key" to upgradeConversionError)
        )
    }

    override fun showError(visible: Boolean, type: ApiException.ErrorType?) {
        // Hidden errors and errors without a type send no result, so the parent only hears about
        // errors it can show.
        if (visible && type != null) {
            setFragmentResult(
                "show error",
                bundleOf("error type bundle key" to type)
            )
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.contentLayout.toggleVisibility(visible)
    }

    override fun onResume() {
        super.onResume()
        // The listener exists only between onResume and onPause, so a click is handled only while
        // the fragment is resumed.
        binding.applyButton.setOnClickListener {
            detailInfo?.let {
                // isScalable takes the presenter's isRecipeLimitReached, which stays false until
                // the presenter's check succeeds.
                presenter.openServingSizeExplanation(it.copy(isScalable = presenter.isRecipeLimitReached))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the listener set in onResume so clicks are not handled after this point.
        binding.applyButton.setOnClickListener(null)
    }

    override fun setToolbarVisible(visible: Boolean) {
        view?.findViewById<View>(ViewIds.toolbar)?.toggleVisibility(visible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the count falls back to 0, so the plural string is chosen for zero and
        // shows "0".
        val servings = detailInfo?.originalServingSize ?: 0
        binding.servingsText.text = resources.getQuantityString(ArrayIds.servings, servings, servings.toString())
    }

    companion object {
        fun newInstance(detailInfo: ServingSizeDetailInfo) =
            ServingSizeFragment().apply {
                // The key must match the one that detailInfo reads, or that getter returns null.
                arguments = Bundle().apply {
                    putParcelable("serving size options detail info", detailInfo)
                }
            }
    }
}
