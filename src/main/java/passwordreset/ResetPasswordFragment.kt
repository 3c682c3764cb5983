/*
 * Screen that shows the loaded user name and lets the user request a password reset. The view
 * binding is created in onCreateView, and the toolbar is set up in onViewCreated. Taps go to the
 * injected presenter. The presenter calls back through the ResetPasswordView methods to toggle
 * loading, show the name, report errors and report success.
 */
package passwordreset

import org.koin.core.parameter.parametersOf
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.presenter.base.MvpActivity
import app.presenter.base.MvpFragment
import app.rx.isTablet
import app.rx.requireContextOrThrow
import app.rx.setupToolbar
import com.garrorio.uicomponents.android.applyToolbarGravity
import databinding.FragmentResetPasswordBinding
import di.DeleteAccountResources
import org.koin.android.ext.android.inject

class ResetPasswordFragment : MvpFragment(), ResetPasswordView {

    /**
     * Koin creates the presenter lazily, passing this fragment as its view along with the current
     * context.
     */
    override val presenter: ResetPasswordPresenter by inject { parametersOf(this, requireContextOrThrow()) }
    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var binding: FragmentResetPasswordBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentResetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Listeners are removed here and set again in onResume, so taps are only handled while the
     * fragment is resumed.
     */
    override fun onPause() {
        super.onPause()

        binding.resetButton.setOnClickListener(null)
        binding.toolbar.setNavigationOnClickListener(null)
    }

    override fun setLoading(visible: Boolean) {
        binding.resetButton.setLoading(visible)
    }

    override fun onResume() {
        super.onResume()

        binding.resetButton.setOnClickListener(::onResetClicked)
        binding.toolbar.setNavigationOnClickListener(::onCloseClicked)
    }

    override fun showUserName(userName: String?) {
        binding.userNameText.text = userName?.formatUserName(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MvpActivity).setupToolbar(binding.toolbar, false, false)
        binding.toolbarTitle.applyToolbarGravity()
    }

    /**
     * The success message is shown first, and the cast below requires the fragment's context to be
     * an MvpActivity.
     */
    override fun onPasswordResetSuccess() {
        showMessage(DeleteAccountResources.resetPasswordSuccess)

        // On tablets the activity stays open after the reset
        if (!requireContextOrThrow().isTablet()) {
            (requireContextOrThrow() as MvpActivity).finish()
        }
    }

    private fun onResetClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.resetPassword()
    }

    /**
     * Closing finishes the host activity if one is attached and sends nothing to the presenter.
     */
    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        activity?.finish()
    }
}
