/*
 * Debug screen with a column of buttons, each opening a PopUpDialogFragment built from a different
 * PopUpConfiguration. onCreate inflates the view binding once. onResume sets up the toolbar and
 * attaches the click listeners, and onPause removes some of them again. Each show method builds a
 * fresh configuration and passes it, with the activity, to PopUpDialogFragment.show2. The
 * presenter is injected lazily through KoinInjector, with the activity as its parameter, and none
 * of the methods here call it.
 */
package com.evromex.android.presentation.debug

import android.os.Bundle
import android.view.View
import com.garrorio.uicomponents.android.Dimens
import databinding.FsbLegacyDialogBinding
import app.rx.getBooleanResource
import app.rx.setupToolbar
import app.presenter.base.DefaultMvpPresenter
import app.presenter.base.MvpActivity
import app.presenter.base.MvpView
import org.koin.core.parameter.parametersOf
import popup.dialog.PopUpDialogFragment
import popup2.ConfirmButtonConfiguration
import popup2.DismissButtonConfiguration
import popup2.IconConfiguration
import popup2.PopUpConfiguration
import app.deeplink3.NotificationIcons
import app.deeplink3.NotificationStrings

class FSBLegacyDialogActivity : MvpActivity(), MvpView {

	// Resolved lazily from the injection scope, with this activity as parameter
	override val presenter: DefaultMvpPresenter by lazy(
			LazyThreadSafetyMode.SYNCHRONIZED,
			KoinInjector<DefaultMvpPresenter>(this, null) { parametersOf(this) }
	)

	/**
	 * Assigned in onCreate before any other use. onResume and onPause both read it, and because it
	 * is lateinit, reading it before onCreate throws.
	 */
	private lateinit var binding: FsbLegacyDialogBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The view tree is inflated and installed only once, so the later lifecycle callbacks only
		// rewire listeners on the same views.
		binding = FsbLegacyDialogBinding.inflate(layoutInflater).also {
			setContentView(it.root)
		}

	}

	override fun onResume() {
		super.onResume()

		// Runs on every resume, after binding exists, and does not request a nav icon. The up
		// arrow is enabled only when getBooleanResource() returns false; for example, true leads
		// to setDisplayHomeAsUpEnabled(false). If supportActionBar is null, that call is skipped.
		setupToolbar(binding.toolbar, hasNavIcon = false)
		supportActionBar?.setDisplayHomeAsUpEnabled(!getBooleanResource())

		// Inside these lambdas, this is the activity and it is the clicked view. Each button maps
		// to exactly one show method, and each resume replaces whatever listener a button held
		// before.
		binding.toolbar.setNavigationOnClickListener { onNavigateClick(this, it) }
		binding.noCancelButton.setOnClickListener { showNoCancelDialog(this, it) }
		binding.cancelableButton.setOnClickListener { showCancelableDialog(this, it) }
		binding.negativeButton.setOnClickListener { showNegativeDialog(this, it) }
		binding.bareButton.setOnClickListener { showBareDialog(this, it) }
		binding.actionsButton.setOnClickListener { showActionsDialog(this, it) }
		binding.longMessageButton.setOnClickListener { showLongMessageDialog(this, it) }
		binding.bottomButton.setOnClickListener { showBottomDialog(this, it) }
		binding.topButton.setOnClickListener { showTopDialog(this, it) }
		binding.iconButton.setOnClickListener { showIconDialog(this, it) }
		binding.titledButton.setOnClickListener { showTitledDialog(this, it) }
		binding.messageButton.setOnClickListener { showMessageDialog(this, it) }
		binding.plainButton.setOnClickListener { showPlainDialog(this, it) }
		binding.twoButtonButton.setOnClickListener { showTwoButtonDialog(this, it) }
		binding.stringTitleButton.setOnClickListener { showStringTitleDialog(this, it) }
		binding.dimmedButton.setOnClickListener { showDimmedDialog(this, it) }
		binding.titleOnlyButton.setOnClickListener { showTitleOnlyDialog(this, it) }
	}

	override fun onPause() {
		super.onPause()

		// Clears the toolbar and eight buttons. The actions, longMessage, bottom, top, twoButton,
		// stringTitle, dimmed and titleOnly buttons keep their listeners until the next onResume
		// overwrites them.
		binding.noCancelButton.setOnClickListener(null)
		binding.cancelableButton.setOnClickListener(null)
		binding.negativeButton.setOnClickListener(null)
		binding.bareButton.setOnClickListener(null)
		binding.iconButton.setOnClickListener(null)
		binding.titledButton.setOnClickListener(null)
		binding.messageButton.setOnClickListener(null)
		binding.plainButton.setOnClickListener(null)
		binding.toolbar.setNavigationOnClickListener(null)
	}

	private fun onNavigateClick(activity: FSBLegacyDialogActivity, view: View) {
		// Sends the toolbar navigation click through the back dispatcher, so any enabled
		// OnBackPressedCallback handles it first; otherwise the default back behaviour applies.
		activity.onBackPressedDispatcher.onBackPressed()
	}

	/**
	 * The first eight show methods pass isShown = false and the last eight pass isShown = true,
	 * and the methods pair up across the two groups. This method uses the info icon, title, text,
	 * confirm and dismiss, which showIconDialog mirrors. Here, however, title and text come from
	 * Dimens.TITLE and Dimens.TEXT, while every other resource-based dialog takes them from
	 * NotificationStrings.
	 */
	private fun showNoCancelDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = false,
				iconConfiguration = IconConfiguration(NotificationIcons.info),
				titleRes = Dimens.TITLE,
				textRes = Dimens.TEXT,
				confirmButtonConfiguration = ConfirmButtonConfiguration(confirmButtonTextRes = NotificationStrings.CONFIRM),
				dismissButtonConfiguration = DismissButtonConfiguration(dismissButtonTextRes = NotificationStrings.DISMISS)
		))
	}

	/**
	 * Passes a confirm configuration and null for dismiss. showTitledDialog is the same with
	 * isShown = true.
	 */
	private fun showCancelableDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = false,
				iconConfiguration = IconConfiguration(NotificationIcons.info),
				titleRes = NotificationStrings.TITLE,
				textRes = NotificationStrings.TEXT,
				confirmButtonConfiguration = ConfirmButtonConfiguration(confirmButtonTextRes = NotificationStrings.CONFIRM),
				dismissButtonConfiguration = null
		))
	}

	/**
	 * Confirm is null and dismiss is set. This matches showMessageDialog apart from isShown.
	 */
	private fun showNegativeDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = false,
				iconConfiguration = IconConfiguration(NotificationIcons.info),
				titleRes = NotificationStrings.TITLE,
				textRes = NotificationStrings.TEXT,
				confirmButtonConfiguration = null,
				dismissButtonConfiguration = DismissButtonConfiguration(dismissButtonTextRes = NotificationStrings.DISMISS)
		))
	}

	/**
	 * Both button configurations are null, leaving only the icon, title and text. The trailing
	 * comma after the last argument is allowed in Kotlin. Its isShown = true twin is
	 * showPlainDialog.
	 */
	private fun showBareDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = false,
				iconConfiguration = IconConfiguration(NotificationIcons.info),
				titleRes = NotificationStrings.TITLE,
				textRes = NotificationStrings.TEXT,
				confirmButtonConfiguration = null,
				dismissButtonConfiguration = null,
		))
	}

	/**
	 * No icon and both buttons. Identical to showTwoButtonDialog except for isShown.
	 */
	private fun showActionsDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = false,
				iconConfiguration = null,
				titleRes = NotificationStrings.TITLE,
				textRes = NotificationStrings.TEXT,
				confirmButtonConfiguration = ConfirmButtonConfiguration(confirmButtonTextRes = NotificationStrings.CONFIRM),
				dismissButtonConfiguration = DismissButtonConfiguration(dismissButtonTextRes = NotificationStrings.DISMISS)
		))
	}

	/**
	 * Passes literal strings through title and text instead of titleRes and textRes, so nothing is
	 * looked up from resources. showStringTitleDialog passes the same strings with isShown = true.
	 */
	private fun showLongMessageDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = false,
				iconConfiguration = null,
				title = "Basic dialog title as string",
				text = "A dialog is a type of modal window that appears in front of app content to provide critical information, or prompt for a decision to be made.",
				confirmButtonConfiguration = ConfirmButtonConfiguration(confirmButtonTextRes = NotificationStrings.CONFIRM),
				dismissButtonConfiguration = DismissButtonConfiguration(dismissButtonTextRes = NotificationStrings.DISMISS)
		))
	}

	/**
	 * Gives neither titleRes nor title, so only text and the two buttons are set. Every omitted
	 * field takes its default from PopUpConfiguration, as Kotlin requires for a skipped named
	 * argument. Its twin is showDimmedDialog.
	 */
	private fun showBottomDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = false,
				iconConfiguration = null,
				textRes = NotificationStrings.TEXT,
				confirmButtonConfiguration = ConfirmButtonConfiguration(confirmButtonTextRes = NotificationStrings.CONFIRM),
				dismissButtonConfiguration = DismissButtonConfiguration(dismissButtonTextRes = NotificationStrings.DISMISS)
		))
	}

	/**
	 * The mirror of showBottomDialog: titleRes is given and text is omitted. Its twin is
	 * showTitleOnlyDialog.
	 */
	private fun showTopDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = false,
				iconConfiguration = null,
				titleRes = NotificationStrings.TITLE,
				confirmButtonConfiguration = ConfirmButtonConfiguration(confirmButtonTextRes = NotificationStrings.CONFIRM),
				dismissButtonConfiguration = DismissButtonConfiguration(dismissButtonTextRes = NotificationStrings.DISMISS)
		))
	}

	/**
	 * Same icon, title, text and two buttons as showNoCancelDialog, but with isShown = true and
	 * both strings taken from NotificationStrings.
	 */
	private fun showIconDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = true,
				iconConfiguration = IconConfiguration(NotificationIcons.info),
				titleRes = NotificationStrings.TITLE,
				textRes = NotificationStrings.TEXT,
				confirmButtonConfiguration = ConfirmButtonConfiguration(confirmButtonTextRes = NotificationStrings.CONFIRM),
				dismissButtonConfiguration = DismissButtonConfiguration(dismissButtonTextRes = NotificationStrings.DISMISS)
		))
	}

	/**
	 * The isShown = true variant of showCancelableDialog: confirm is set and dismiss is null.
	 */
	private fun showTitledDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = true,
				iconConfiguration = IconConfiguration(NotificationIcons.info),
				titleRes = NotificationStrings.TITLE,
				textRes = NotificationStrings.TEXT,
				confirmButtonConfiguration = ConfirmButtonConfiguration(confirmButtonTextRes = NotificationStrings.CONFIRM),
				dismissButtonConfiguration = null
		))
	}

	/**
	 * The isShown = true variant of showNegativeDialog: only the dismiss configuration is set.
	 */
	private fun showMessageDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = true,
				iconConfiguration = IconConfiguration(NotificationIcons.info),
				titleRes = NotificationStrings.TITLE,
				textRes = NotificationStrings.TEXT,
				confirmButtonConfiguration = null,
				dismissButtonConfiguration = DismissButtonConfiguration(dismissButtonTextRes = NotificationStrings.DISMISS)
		))
	}

	/**
	 * The isShown = true variant of showBareDialog: both button configurations are null.
	 */
	private fun showPlainDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = true,
				iconConfiguration = IconConfiguration(NotificationIcons.info),
				titleRes = NotificationStrings.TITLE,
				textRes = NotificationStrings.TEXT,
				confirmButtonConfiguration = null,
				dismissButtonConfiguration = null
		))
	}

	/**
	 * The isShown = true variant of showActionsDialog: no icon and both buttons.
	 */
	private fun showTwoButtonDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = true,
				iconConfiguration = null,
				titleRes = NotificationStrings.TITLE,
				textRes = NotificationStrings.TEXT,
				confirmButtonConfiguration = ConfirmButtonConfiguration(confirmButtonTextRes = NotificationStrings.CONFIRM),
				dismissButtonConfiguration = DismissButtonConfiguration(dismissButtonTextRes = NotificationStrings.DISMISS)
		))
	}

	/**
	 * The isShown = true variant of showLongMessageDialog, with the same literal title and text.
	 */
	private fun showStringTitleDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = true,
				iconConfiguration = null,
				title = "Basic dialog title as string",
				text = "A dialog is a type of modal window that appears in front of app content to provide critical information, or prompt for a decision to be made.",
				confirmButtonConfiguration = ConfirmButtonConfiguration(confirmButtonTextRes = NotificationStrings.CONFIRM),
				dismissButtonConfiguration = DismissButtonConfiguration(dismissButtonTextRes = NotificationStrings.DISMISS)
		))
	}

	/**
	 * The isShown = true variant of showBottomDialog: text only, with no title.
	 */
	private fun showDimmedDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = true,
				iconConfiguration = null,
				textRes = NotificationStrings.TEXT,
				confirmButtonConfiguration = ConfirmButtonConfiguration(confirmButtonTextRes = NotificationStrings.CONFIRM),
				dismissButtonConfiguration = DismissButtonConfiguration(dismissButtonTextRes = NotificationStrings.DISMISS)
		))
	}

	/**
	 * The isShown = true variant of showTopDialog: title only, with no text. It is the last pair
	 * in the set.
	 */
	private fun showTitleOnlyDialog(activity: FSBLegacyDialogActivity, view: View) {
		PopUpDialogFragment.show2(activity, PopUpConfiguration(
				isShown = true,
				iconConfiguration = null,
				titleRes = NotificationStrings.TITLE,
				confirmButtonConfiguration = ConfirmButtonConfiguration(confirmButtonTextRes = NotificationStrings.CONFIRM),
				dismissButtonConfiguration = DismissButtonConfiguration(dismissButtonTextRes = NotificationStrings.DISMISS)
		))
	}
}
