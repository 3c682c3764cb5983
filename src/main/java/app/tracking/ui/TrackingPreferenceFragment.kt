/*
 * Bottom sheet with accept and decline buttons that hands either choice to a presenter. Koin
 * builds the presenter with this view and its presenter context. The binding is inflated in
 * onCreateView. Click listeners are attached in onStart and cleared in onDestroyView, so taps
 * reach the presenter only while the view exists. Each button passes itself as the loading view
 * for its own request.
 */
package app.tracking.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.presenter.base.MvpBottomSheetFragment
import app.rx.presenterContext
import app.tracking.R
import app.tracking.databinding.ServingSizeBinding
import com.garrorio.uicomponents.android.setVisible
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class TrackingPreferenceFragment :
    MvpBottomSheetFragment(),
    TrackingPreferenceView {

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: ServingSizeBinding

    override val presenter: TrackingPreferencePresenter by inject {
        parametersOf(this, presenterContext(this))
    }

    override val isDismissible: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ServingSizeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.acceptButton.setOnClickListener(null)
        binding.declineButton.setOnClickListener(null)
    }

    override fun setLoading(visible: Boolean) {
        // Finds the loading view by id on the root instead of through binding. requireView throws
        // if no view exists yet.
        requireView().findViewById<View>(R.id.loading)!!.setVisible(visible)
    }

    override fun onStart() {
        super.onStart()

        binding.acceptButton.setOnClickListener {
            presenter.setTrackingPreference(
                enabled = true,
                loadingView = binding.acceptButton
            )
        }

        binding.declineButton.setOnClickListener {
            presenter.setTrackingPreference(
                enabled = false,
                loadingView = binding.declineButton
            )
        }
    }
}
