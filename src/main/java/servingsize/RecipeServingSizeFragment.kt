/*
 * Shows a recipe's serving-size variants as a six-column grid and lets the user switch to another
 * variant or open scaling. newInstance puts a ServingSizeDetailInfo into the arguments. onStart
 * asks the presenter to load variants for it, and the presenter reports back through showVariants,
 * showError, showUpgradeError and the visibility setters. Click handling follows the lifecycle:
 * the adapter callback is set in onResume and cleared in onPause, and the scaling button listener
 * is cleared in onStop. Errors are not shown here; they are sent to the parent as fragment
 * results.
 */
package servingsize

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import app.attrs2.ViewIds
import app.di.modules.getActionData
import app.di.modules.putActionDataToBundle
import app.api.ApiException
import app.recipe.binding.SpacerKt
import app.recipe.binding.Strings
import app.recipe.binding.ViewTypes
import app.serving.AbstractScrollToolbarFragment
import app.serving.ServingSizeDetailInfo
import app.serving.ServingSizeLayout
import com.garrorio.uicomponents.android.ViewUtils
import subscription.error.SubscriptionError
import androidx.fragment.app.setFragmentResult
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf

class RecipeServingSizeFragment : AbstractScrollToolbarFragment(), MideVioDetailView {

    /**
     * Resolved from the Koin scope on first use, with this fragment and its activity as
     * parameters. It calls requireActivity, so it must not be touched before the fragment is
     * attached.
     */
    @OptIn(KoinInternalApi::class)
    private val viewModel: ServingSizePresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope()
            .get(ServingSizePresenter::class, null) { parametersOf(this, requireActivity()) }
    }

    /**
     * Read from the arguments on every access; null when there are no arguments or they hold no
     * action data.
     */
    private val detailInfo: ServingSizeDetailInfo?
        get() = arguments?.getActionData() as ServingSizeDetailInfo?

    private val recipeId: String?
        get() = detailInfo?.originalRecipeId

    private lateinit var binding: SpacerKt

    private lateinit var scalingForVariantsBinding: ViewTypes

    private lateinit var servingSizeOptionsBinding: Strings

    companion object {

        fun newInstance(detailInfo: ServingSizeDetailInfo): RecipeServingSizeFragment {

            val fragment = RecipeServingSizeFragment()

            val arguments = Bundle().putActionDataToBundle(detailInfo)
            fragment.setArguments(arguments)

            return fragment
        }
    }

    override val presenter: ServingSizePresenter get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The two extra bindings wrap parts of the same inflated root, so all three refer to one
        // view tree.
        binding = SpacerKt.inflate(inflater, container, false)
        scalingForVariantsBinding = ViewTypes.bind(binding.root)
        servingSizeOptionsBinding = Strings.bind(binding.root)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupServingSizeList()
    }

    private fun setupServingSizeList() {

        servingSizeOptionsBinding.servingSizeList.apply {

            // Six spans per row. Each item's span comes from ServingSizeLayout using its position
            // and the current item count, which is null until the adapter is set below.
            val gridLayoutManager = GridLayoutManager(requireContext(), 6)

            gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {

                    return ServingSizeLayout.spanSize(position, adapter?.itemCount)
                }
            })

            layoutManager = gridLayoutManager

            adapter = ServingSizeVariantListAdapter()
        }
    }

    override fun setProgressVisible(isVisible: Boolean) {

        ViewUtils.setVisible(binding.progress, isVisible)
    }

    override fun setSpinnerVisible(isVisible: Boolean) {

        view?.findViewById<View>(ViewIds.spinner)?.let {
            ViewUtils.setVisible(it, isVisible)
        }
    }

    /**
     * Rows read the callback at click time, so clearing it here makes taps after pausing do
     * nothing.
     */
    override fun onPause() {
        super.onPause()

        (servingSizeOptionsBinding.servingSizeList.adapter as ServingSizeVariantListAdapter)
            .onServingSizeClick = null
    }

    /**
     * Tapping the variant already shown just closes the activity. Any other variant is opened
     * through the presenter, and RESULT_OK is set before finishing only when that succeeds.
     */
    override fun onResume() {
        super.onResume()

        (servingSizeOptionsBinding.servingSizeList.adapter as ServingSizeVariantListAdapter)
            .onServingSizeClick = { recipeId ->

                if (recipeId == this@RecipeServingSizeFragment.recipeId)
                    activity?.finish()
                else {
                    presenter.executeAction(
                        action = "com.garrorio.evromex.ACTION_START_RECIPE_DETAIL",
                        data = recipeId,
                        fragment = this@RecipeServingSizeFragment,
                        onSuccess = {
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        }
                    )
                }
            }
    }

    /**
     * Variants are reloaded on every start, so coming back to the screen refreshes the list.
     * Nothing loads when there is no detail info.
     */
    override fun onStart() {
        super.onStart()
        loadVariants()
    }

    private fun loadVariants() {
        detailInfo?.let {
            presenter.loadServingSizeVariants(it)
        }
    }

    override fun onStop() {
        super.onStop()
        scalingForVariantsBinding.scalingButton.setOnClickListener(null)
    }

    override fun showVariants(viewModel: List<ServingSizeVariantViewModel>) {
        // An empty list is sent up as a default error result and the method returns early. The
        // previous items and the scaling container stay as they were.
        if (viewModel.isEmpty()) {
            setFragmentResult(
                "show error",
                bundleOf(
                    "error type bundle key"
                        to ApiException.ErrorType.ErrorDetailsDefaults.default
                )
            )
            return
        } else {
            (servingSizeOptionsBinding.servingSizeList.adapter as ServingSizeVariantListAdapter)
                .setItems(viewModel)
        }

        // The scaling section shows only when the detail info is scalable and has an original
        // recipe id. For example, isScalable true with a null recipe id hides it.
        val isVisible = isScalingAvailable && recipeId != null
        ViewUtils.setVisible(scalingForVariantsBinding.scalingContainer, isVisible)
        if (isVisible) {

            scalingForVariantsBinding.scalingButton.setOnClickListener { view ->
                detailInfo?.let {
                    // Builds a new detail info that copies the current one but takes the scaling
                    // option from the presenter at the moment of the click.
                    presenter.openScaling(
                        ServingSizeDetailInfo(
                            it.originalRecipeId,
                            it.originalServingSize,
                            it.variantId,
                            it.isScalable,
                            presenter.getScalingOption()
                        )
                    )
                }
            }
        }
    }

    private val isScalingAvailable get() = detailInfo?.isScalable ?: false

    /**
     * A result is posted only when showError is true and a type is given. A false flag or a null
     * type posts nothing.
     */
    override fun showError(showError: Boolean, errorType: ApiException.ErrorType?) {
        if (showError && errorType != null) {
            setFragmentResult(
                "show error",
                bundleOf("error type bundle key" to errorType)
            )
        }
    }

    override fun showUpgradeError(upgradeConversionError: SubscriptionError) {
        setFragmentResult(
            "show subscription error",
            bundleOf("subscription error bundle key" to upgradeConversionError)
        )
    }

    override val scrollView: View?
        get() = view?.findViewById<NestedScrollView>(ViewIds.scrollView)

    override fun detachScrollListener() {
        // A no-op listener replaces any scroll handling on the scroll view.
        (scrollView as NestedScrollView?)?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> }
        )
    }

}
