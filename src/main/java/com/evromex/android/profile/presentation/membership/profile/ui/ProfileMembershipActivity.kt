/*
 * Shows the user's membership state and starts the purchase screen through an activity-result
 * launcher. The presenter passes a ProfileMembershipUiState to showProfileMembership, which fills
 * the texts and banner and decides what the action button does. When the intent's "action data"
 * asks for the in-app purchase flow, the purchase starts in onCreate, and a result other than
 * RESULT_OK closes this screen. Click listeners exist only between onResume and onPause.
 */
package com.evromex.android.profile.presentation.membership.profile.ui

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.evromex.android.foundation.presentation.detailinfo.ProfileMembershipDetailInfo
import com.garrorio.uicomponents.android.setVisible
import databinding.ProfileMembershipBinding
import di.DeleteAccountResources
import popup.dialog.PopUpDialogFragment
import membership.MembershipPresenter
import membership.ProfileMembershipAction
import membership.ProfileMembershipView
import membership.ui.ProfileMembershipUiState
import app.presenter.base.MvpActivity
import app.rx.setupToolbar
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import popup2.ConfirmButtonConfiguration
import popup2.PopUpConfiguration

class ProfileMembershipActivity : MvpActivity(), ProfileMembershipView {

    /**
     * Injected lazily by Koin, with this activity passed as the parameter.
     */
    override val presenter: MembershipPresenter by inject { parametersOf(this) }

    private lateinit var binding: ProfileMembershipBinding
    /**
     * Set by a RESULT_OK purchase result and read once by the next onResume, which passes it as
     * forceReload and then clears it.
     */
    private var purchaseSucceeded = false

    /**
     * Declared as a property initializer because launchers must be registered before the activity
     * is started.
     */
    private val purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        when {
            activityResult.resultCode == Activity.RESULT_OK -> {
                // Only a restore adds this extra, so after a plain purchase the default false
                // skips the pop-up.
                if (activityResult.data?.extras?.getBoolean("purchaseRestoredKey", false) == true) {
                    showPrimaryPopUp()
                }
                purchaseSucceeded = true
            }
            // Opened only to start the purchase: leave when it was not completed
            shouldStartPurchaseFlow() -> finish()
            // Reached only for a cancel on a screen not opened for direct purchase; other result
            // codes change nothing.
            activityResult.resultCode == Activity.RESULT_CANCELED -> purchaseSucceeded = false
        }
    }

    /**
     * Returns false when the extra is missing or is not a ProfileMembershipDetailInfo, through the
     * safe cast and the elvis default.
     */
    private fun shouldStartPurchaseFlow(): Boolean {
        val profileMembershipDetailInfo: ProfileMembershipDetailInfo? =
            intent.getParcelableExtra<Parcelable>("action data") as? ProfileMembershipDetailInfo
        return profileMembershipDetailInfo?.shouldStartInAppPurchaseFlow ?: false
    }

    /**
     * Uses the same confirm button as showSecondaryPopUp; only the title and text resources
     * differ.
     */
    override fun showPrimaryPopUp() {
        PopUpDialogFragment.show2(
            this,
            PopUpConfiguration(
                confirmButtonConfiguration = ConfirmButtonConfiguration(
                    confirmButtonTextRes = DeleteAccountResources.confirmButtonTextRes,
                ),
                titleRes = DeleteAccountResources.primaryTitleRes,
                textRes = DeleteAccountResources.primaryTextRes
            )
        )
    }

    override fun showSecondaryPopUp() {
        PopUpDialogFragment.show2(
            this,
            PopUpConfiguration(
                confirmButtonConfiguration = ConfirmButtonConfiguration(
                    confirmButtonTextRes = DeleteAccountResources.confirmButtonTextRes,
                ),
                titleRes = DeleteAccountResources.secondaryTitleRes,
                textRes = DeleteAccountResources.secondaryTextRes
            )
        )
    }

    override fun setLoading(loading: Boolean) {
        binding.loadingContainer.setVisible(loading)
    }

    override fun hideLoading() = setLoading(false)

    override fun showError() = showErrorDialog(DeleteAccountResources.errorMessage)

    override fun showProfileMembership(viewModel: ProfileMembershipUiState) {
        binding.title.text = viewModel.primaryText
        binding.description.text = viewModel.secondaryText
        // Hides the description when the secondary text is empty, so no blank view is left.
        binding.description.setVisible(viewModel.secondaryText.isNotEmpty())

        // With null subscription info the banner views are left unchanged and keep their earlier
        // content.
        viewModel.subscriptionInfo?.let {
            binding.bannerImage.setImageResource(it.statusRightIconRes)
            binding.bannerTitle.setText(it.statusStringRes)
            // The billing-type description and the formatted date are joined with a single space.
            binding.bannerText.text = getString(it.billingTypeDescriptionStringRes) + " " + it.formattedDate
            binding.bannerButton.setText(it.planSourceStringRes)
        }

        binding.actionButton.apply {
            setVisible(viewModel.action != null)
            val action = viewModel.action
            action?.let {
                setText(it.text)
                // onResume also sets a listener on this button that always starts a purchase, so
                // whichever listener is set last decides what a click does.
                setOnClickListener {
                    when (action) {
                        // Other action values leave a click without effect.
                        ProfileMembershipAction.SUBSCRIBE_BUTTON -> presenter.startInAppPurchase(purchaseLauncher, context)
                        ProfileMembershipAction.MANAGE_SUBSCRIPTION -> presenter.openManageSubscription(this@ProfileMembershipActivity, context)
                        else -> {}
                    }
                }
            }
        }
        binding.footer.setVisible(viewModel.isUncompleted)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileMembershipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar, true)
        // The purchase starts before the first onResume, so the screen opens straight into the
        // purchase flow.
        if (shouldStartPurchaseFlow()) {
            presenter.startInAppPurchase(purchaseLauncher, this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared while paused and set again in onResume, so clicks act only while the activity is
        // resumed.
        binding.apply {
            toolbar.setNavigationOnClickListener(null)
            actionButton.setOnClickListener(null)
            restoreButton.setOnClickListener(null)
        }
    }

    override fun onResume() {
        super.onResume()
        // For example, after a RESULT_OK purchase this load is forced once. Resetting the flag
        // makes every later resume load without forcing.
        presenter.loadMembership(forceReload = purchaseSucceeded)
        purchaseSucceeded = false

        binding.apply {
            toolbar.setNavigationOnClickListener { finish() }
            actionButton.setOnClickListener { presenter.startInAppPurchase(purchaseLauncher, this@ProfileMembershipActivity) }
            restoreButton.setOnClickListener { presenter.restorePurchase() }
        }
    }
}
