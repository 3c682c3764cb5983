/*
 * Shows the account-deletion screen. showDeleteAccountBody picks one of two bodies: a delete
 * button with text that includes the user's email, or HTML text whose links go to
 * presenter.onMailToClicked. Pressing delete opens a confirm popup, and its confirm button calls
 * presenter.onConfirmDelete with the pressed view. Both the button handler and the link handler
 * are set in onResume and cleared in onPause, so clicks while paused do nothing.
 */
package com.evromex.android.profile.presentation.deleteaccount

import accountdeletion.DeleteAccountPresenter
import accountdeletion.DeleteAccountView
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.garrorio.uicomponents.android.LoadingView
import com.garrorio.uicomponents.android.setVisible
import databinding.ActivityDeleteAccountBinding
import di.DeleteAccountResources
import popup.dialog.PopUpDialogFragment
import app.presenter.base.MvpActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import popup2.ConfirmButtonConfiguration
import popup2.DismissButtonConfiguration
import popup2.PopUpConfiguration
import app.rx.setHtmlTextWithLinks

class DeleteAccountActivity : MvpActivity(), DeleteAccountView {

    private lateinit var binding: ActivityDeleteAccountBinding

    private val presenterLazy = inject<DeleteAccountPresenter>(mode = LazyThreadSafetyMode.SYNCHRONIZED) { parametersOf(this) }
    /**
     * The link lambda reads this field when a link is clicked, so setting it to null in onPause
     * turns the links off without rebuilding the text.
     */
    private var mailToClickListener: ((String) -> Unit)? = null

    override val presenter: DeleteAccountPresenter
        get() = presenterLazy.value

    private fun showConfirmDialog(v: LoadingView) {
        // The LoadingView is captured here and passed to the presenter only if the user confirms;
        // dismissing sends nothing.
        val confirmButton = ConfirmButtonConfiguration(DeleteAccountResources.CONFIRM) { presenter.onConfirmDelete(v) }
        val dismissButton = DismissButtonConfiguration(DeleteAccountResources.DISMISS)
        PopUpDialogFragment.show2(
            this,
            PopUpConfiguration(
                confirmButtonConfiguration = confirmButton,
                dismissButtonConfiguration = dismissButton,
                titleRes = DeleteAccountResources.TITLE,
                textRes = DeleteAccountResources.TEXT,
            )
        )
    }

    /**
     * The cast throws ClassCastException unless the clicked view is a LoadingView.
     */
    private fun onDeleteClick(it: View) = showConfirmDialog(it as LoadingView)

    override fun showLoading(visible: Boolean) {
        binding.loadingOverlay.loadingIndicator.setVisible(visible)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Throws if supportActionBar is null.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes the activity, but the call still falls through to super and returns its
        // result.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        mailToClickListener = null
        binding.deleteAccountButton.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        mailToClickListener = presenter::onMailToClicked
        binding.deleteAccountButton.setOnClickListener(::onDeleteClick)
    }

    /**
     * When enabled is false, the button is hidden and only the HTML body with mail links remains.
     */
    override fun showDeleteAccountBody(accountDeletionServiceEnabled: Boolean, userEmail: String) {
        binding.deleteAccountButton.setVisible(accountDeletionServiceEnabled)
        if (accountDeletionServiceEnabled) {
            binding.deleteAccountBody.text = getString(DeleteAccountResources.BODY_WITH_EMAIL, userEmail)
        } else {
            binding.deleteAccountBody.setHtmlTextWithLinks(getString(DeleteAccountResources.BODY)) { mailToClickListener?.invoke(it) }
        }
    }
}
