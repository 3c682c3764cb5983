/*
 * Bottom-sheet dialog with two screens: a first prompt and, after the positive button is tapped, a
 * second screen that swaps the title, image and button texts in an animated transition.
 * isRatingPrompt tracks which screen is showing. It is saved inverted and read back in
 * onCreateView, so a recreated dialog reopens on the second screen. On the second screen the
 * positive button hands the work to the injected presenter, which receives this fragment as its
 * view and reports loading through a callback that disables the button.
 */
package app.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionManager
import app.R
import com.garrorio.uicomponents.android.setVisible
import databinding.RatingDialogBinding
import app.presenter.base.MvpBottomSheetFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class RatingDialogFragment : MvpBottomSheetFragment(), RatingView {

    /**
     * The presenter is resolved lazily on first access, and the parameters are built at that
     * point, so requireContext() throws if this happens before the fragment is attached.
     */
    override val presenter by inject<RatingPresenter> { parametersOf(this, requireContext()) }

    private lateinit var binding: RatingDialogBinding

    override val isDismissible: Boolean get() = ratingSubmitted

    private var ratingSubmitted: Boolean = false
    private var isRatingPrompt = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RatingDialogBinding.inflate(layoutInflater)

        // The first screen needs no restoring step: a missing bundle or a false value leaves the
        // inflated layout as it is.
        if (savedInstanceState?.getBoolean(KEY_IS_PLAY_STORE_RATING_SCREEN) == true) {
            showPlayStoreRatingScreen()
        }

        return binding.root
    }


    /**
     * Listeners are cleared here and set again in onResume, so clicks are only handled between the
     * two calls.
     */
    override fun onPause() {
        super.onPause()
        binding.positiveActionButton.setOnClickListener(null)
        binding.negativeActionButton.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        binding.run {
            positiveActionButton.setOnClickListener { onPositiveButtonClicked() }
            negativeActionButton.setOnClickListener { dismiss() }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_PLAY_STORE_RATING_SCREEN, isRatingPrompt.not())
    }

    /**
     * On the second screen the callback receives true while the presenter works and false when it
     * ends, so the button is disabled for that time.
     */
    private fun onPositiveButtonClicked() = when (isRatingPrompt) {
        true -> showPlayStoreRatingScreen()
        else -> presenter.setRatingAsIrrelevant { binding.positiveActionButton.isEnabled = !it }
    }

    private fun showPlayStoreRatingScreen() {
        // This flag is set first, so the next positive tap and any later saved state both refer to
        // the second screen.
        isRatingPrompt = false
        TransitionManager.beginDelayedTransition(binding.transitionContainer)
        binding.titleView.setText(R.string.rating____thanks_title)
        binding.thankYouView.setVisible(true)
        binding.imageView.setImageResource(R.drawable.rating_play_store_image)
        binding.positiveActionButton.setText(R.string.rating____rating_action)
        binding.negativeActionButton.setText(R.string.rating____rating_negative_action)
    }

    companion object {
        private const val KEY_IS_PLAY_STORE_RATING_SCREEN = "is play store rating screen"
    }
}
