/*
 * Debug settings screen that forwards user input to an injected presenter and shows the state the
 * presenter sends back through the DebugMenuView callbacks. onCreate inflates the view binding,
 * fills five Compose slots with the same text-field-and-button row, stores the binding and then
 * calls presenter.loadAll(). Click, checked-change and text listeners are attached in onResume and
 * removed in onPause, so they only act while the screen is resumed. The checkbox callbacks detach
 * their listener before setting the checked state, so state pushed from the presenter is not sent
 * back to it as a user change.
 */
package com.evromex.android.presentation.debug

import android.os.Bundle
import android.text.TextWatcher
import android.widget.CompoundButton
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.presenter.base.MvpActivity
import com.garrorio.uicomponents.android.setVisible as visible
import databinding.DebugMenuBinding
import app.debug.fontstyles.DebugMenuView
import app.debug.fontstyles.SettingsPresenter
import app.rx.addAfterTextChangedListener
import fsb.FSBButton
import fsb.ButtonState
import fsb.ButtonType
import fsb.FsbTextField
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import res.R
import theme.setComposeViewContentWithTheme

/**
 * The presenter is created by Koin with this activity as its parameter, and it reaches the screen
 * again through the DebugMenuView callbacks this class implements.
 */
class DebugMenuActivity : MvpActivity(), DebugMenuView {

    // Setup MVP presenter.
    override val presenter: SettingsPresenter by inject(parameters = { parametersOf(this) })

    // Bind XML views.
    private lateinit var binding: DebugMenuBinding

    /**
     * Holds the watcher instance that onResume creates, so that onPause can remove that same
     * instance. onPause always follows an onResume, so it is assigned by the time it is read.
     */
    private lateinit var remoteConfigInputTextWatcher: TextWatcher

    // region Listeners
    private val crashListener = CompoundButton.OnCheckedChangeListener { _, isChecked -> presenter.updateShouldWidgetCrashFlag(isChecked) }
    /**
     * Each listener is kept in a field so the same instance can be reattached after a callback has
     * detached it to set a checkbox.
     */
    private val fuzzinessListener = CompoundButton.OnCheckedChangeListener { _, isChecked -> presenter.addNotificationFuzziness(isChecked) }
    private val intervalListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        presenter.setShortenBackgroundSyncInterval(isChecked)
    }
    // endregion

    // region Presenter callback
    override fun setShortenInterval(shortenInterval: Boolean) {
        // Setting isChecked fires OnCheckedChangeListener. Detaching first stops a value that came
        // from the presenter from reaching setShortenBackgroundSyncInterval again as if the user
        // had toggled it.
        binding.shortenIntervalCheckbox.run {
            setOnCheckedChangeListener(null)
            isChecked = shortenInterval
            setOnCheckedChangeListener(intervalListener)
        }
    }

    /**
     * With invalid JSON the error view shows and saving is disabled. Valid JSON hides the error
     * and enables the button.
     */
    override fun setRemoteConfigValid(validJson: Boolean) {
        with(binding) {
            remoteConfigError.visible(!validJson)
            saveRemoteConfigButton.isEnabled = validJson
        }
    }

    /**
     * Uses the same detach, set and reattach order as setShortenInterval, here for the fuzziness
     * flag.
     */
    override fun setRemoveFuzziness(removeFuzziness: Boolean) {
        binding.removeFuzzinessCheckbox.run {
            setOnCheckedChangeListener(null)
            isChecked = removeFuzziness
            setOnCheckedChangeListener(fuzzinessListener)
        }
    }

    /**
     * Uses the same order again, so a loaded crash flag does not call updateShouldWidgetCrashFlag.
     */
    override fun setShouldCrash(shouldCrash: Boolean) {
        binding.shouldCrashCheckbox.run {
            setOnCheckedChangeListener(null)
            isChecked = shouldCrash
            setOnCheckedChangeListener(crashListener)
        }
    }
    // endregion

    // region Activity callback
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = DebugMenuBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Each entry reads its current text and validity from the presenter's flow values, and it
        // sends edits, clears and saves back to the presenter. Error and button state come from
        // one validity value: valid true gives no error and an enabled button, and false gives an
        // error and a disabled button.
        viewBinding.versionNameOverride.setComposeViewContentWithTheme {
            TextFieldButtonEntry(
                versionNameEntry = presenter.getVersionNameFlow().value,
                labelRes = stringResource(R.string.versionNameOverride),
                onValueChanged = { presenter.setVersionNameValue(it) },
                onClearClicked = { presenter.resetVersionName() },
                isErrorCheck = !presenter.getVersionNameValidFlow().value,
                buttonEnabledCheck = presenter.getVersionNameValidFlow().value,
                onButtonClicked = { presenter.saveVersionName(presenter.getVersionNameFlow().value) }
            )
        }

        // This entry has no validity check. It never shows an error and its save button is always
        // enabled.
        viewBinding.whatsNewSeenPages.setComposeViewContentWithTheme {
            TextFieldButtonEntry(
                versionNameEntry = presenter.getWhatsNewSeenPagesFlow().value,
                labelRes = stringResource(R.string.whatsNewSeenOverride),
                onValueChanged = { presenter.setWhatsNewSeenPagesValue(it) },
                onClearClicked = { presenter.clearWhatsNewSeenPages() },
                isErrorCheck = false,
                buttonEnabledCheck = true,
                onButtonClicked = { presenter.overrideWhatsNewSeenPages(presenter.getWhatsNewSeenPagesFlow().value) }
            )
        }

        // Validity for the URL entry comes from its own flow, and the negation pattern is the same
        // as for the version name entry.
        viewBinding.alternativeHomeDocumentUrl.setComposeViewContentWithTheme {
            TextFieldButtonEntry(
                versionNameEntry = presenter.getAlternativeHomeDocumentUrlFlow().value,
                labelRes = stringResource(R.string.alternativeHomeUrlOverride),
                onValueChanged = { presenter.setAlternativeHomeDocumentUrlValue(it) },
                onClearClicked = { presenter.clearAlternativeHomeDocumentUrl() },
                isErrorCheck = !presenter.getAlternativeHomeDocumentUrlValidFlow().value,
                buttonEnabledCheck = presenter.getAlternativeHomeDocumentUrlValidFlow().value,
                onButtonClicked = { presenter.setAlternativeHomeDocumentUrl(presenter.getAlternativeHomeDocumentUrlFlow().value) }
            )
        }

        // The server entry is wired the same way as the URL entry, through its own value and
        // validity flows.
        viewBinding.landaRaServer.setComposeViewContentWithTheme {
            TextFieldButtonEntry(
                versionNameEntry = presenter.getLandaRaServerFlow().value,
                labelRes = stringResource(R.string.landaRaUrlOverride),
                onValueChanged = { presenter.setLandaRaServerValue(it) },
                onClearClicked = { presenter.clearLandaRaServer() },
                isErrorCheck = !presenter.getLandaRaServerValidFlow().value,
                buttonEnabledCheck = presenter.getLandaRaServerValidFlow().value,
                onButtonClicked = { presenter.setLandaRaServer(presenter.getLandaRaServerFlow().value) }
            )
        }

        // Like the seen-pages entry, the cookie entry is never in error and can always be saved.
        viewBinding.safeGuardCookie.setComposeViewContentWithTheme {
            TextFieldButtonEntry(
                versionNameEntry = presenter.getSafeguardCookieFlow().value,
                labelRes = stringResource(R.string.safeguardCookieOverride),
                onValueChanged = { presenter.setSafeguardCookieValue(it) },
                onClearClicked = { presenter.clearSafeguardCookie() },
                isErrorCheck = false,
                buttonEnabledCheck = true,
                onButtonClicked = { presenter.setSafeguardCookie(presenter.getSafeguardCookieFlow().value) }
            )
        }

        // The binding field is assigned before loadAll. The view callbacks it may trigger, such as
        // setShouldCrash, read binding, which is lateinit and must already be set.
        binding = viewBinding
        presenter.loadAll()
    }

    /**
     * Releases the listeners set in onResume, so background or paused state cannot send changes to
     * the presenter.
     */
    override fun onPause() {
        super.onPause()
        with(binding) {
            fsbLegacyButtonButton.setOnClickListener(null)
            fsbButtonButton.setOnClickListener(null)
            testCrashButton.setOnClickListener(null)
            fsbComposeColorsButton.setOnClickListener(null)
            fsbXmlColorsButton.setOnClickListener(null)

            shouldCrashCheckbox.setOnCheckedChangeListener(null)
            removeFuzzinessCheckbox.setOnCheckedChangeListener(null)
            remoteConfigEnabledCheckbox.setOnCheckedChangeListener(null)
            saveRemoteConfigButton.setOnClickListener(null)
            // Removal needs the exact watcher instance returned by addAfterTextChangedListener,
            // which is why that instance was stored.
            remoteConfigEdit.removeTextChangedListener(remoteConfigInputTextWatcher)
            shortenIntervalCheckbox.setOnCheckedChangeListener(null)
            fsbXmlStylesButton.setOnClickListener(null)
            fsbComposeStylesButton.setOnClickListener(null)
            fsbDialogButton.setOnClickListener(null)
            fsbLegacyDialogButton.setOnClickListener(null)
        }
    }

    /**
     * Listeners are attached again on every resume, and each time a new text watcher replaces the
     * one removed in onPause.
     */
    override fun onResume() {
        super.onResume()
        with(binding) {
            openToastsButton.setOnClickListener {
                // Each button passes a fixed action string to the presenter's executeAction. The
                // activity never uses these strings itself.
                presenter.executeAction("com.garrorio.evromex.ACTION_OPEN_TOASTS")
            }
            // The exception is thrown on purpose and is not caught, so a tap ends the process. The
            // annotation only silences the lint rule on generic exception types.
            testCrashButton.setOnClickListener {
                @Suppress("TooGenericExceptionThrown")
                throw RuntimeException("Test Crash")
            }
            fsbDialogButton.setOnClickListener {
                presenter.executeAction("com.garrorio.evromex.ACTION_OPEN_FSB_DIALOG")
            }
            fsbLegacyDialogButton.setOnClickListener {
                presenter.executeAction("com.garrorio.evromex.ACTION_OPEN_FSB_LEGACY_DIALOG")
            }
            fsbButtonButton.setOnClickListener {
                presenter.executeAction("com.garrorio.evromex.ACTION_OPEN_FSB_BUTTON")
            }
            fsbLegacyButtonButton.setOnClickListener {
                presenter.executeAction("com.garrorio.evromex.ACTION_OPEN_FSB_LEGACY_BUTTON")
            }

            shouldCrashCheckbox.setOnCheckedChangeListener(crashListener)
            removeFuzzinessCheckbox.setOnCheckedChangeListener(fuzzinessListener)
            shortenIntervalCheckbox.setOnCheckedChangeListener(intervalListener)
            // This checkbox only shows or hides the JSON field and does not tell the presenter.
            // Its checked state is read only when the save button is clicked.
            remoteConfigEnabledCheckbox.setOnCheckedChangeListener { _, enable -> remoteConfigEdit.visible(enable) }
            // Saving sends the checkbox state and the current raw text together, whether or not
            // the field is visible.
            saveRemoteConfigButton.setOnClickListener {
                presenter.saveDebugRemoteConfig(
                    enabled = remoteConfigEnabledCheckbox.isChecked,
                    json = remoteConfigEdit.text.toString()
                )
            }
            // Every text change is sent to the presenter for validation, and the returned watcher
            // is kept for removal in onPause.
            remoteConfigInputTextWatcher = remoteConfigEdit.addAfterTextChangedListener {
                presenter.validateDebugRemoteConfig(it)
            }

            fsbXmlStylesButton.setOnClickListener { presenter.executeAction("com.garrorio.evromex.ACTION_START_FSB_XML_STYLES") }
            fsbComposeStylesButton.setOnClickListener { presenter.executeAction("com.garrorio.evromex.ACTION_START_FSB_COMPOSE_STYLES") }
            fsbXmlColorsButton.setOnClickListener { presenter.executeAction("com.garrorio.evromex.ACTION_START_FSB_XML_COLORS") }
            fsbComposeColorsButton.setOnClickListener { presenter.executeAction("com.garrorio.evromex.ACTION_START_FSB_COMPOSE_COLORS") }
        }
    }
    // endregion

    override fun setRemoteConfig(enabled: Boolean, json: String) {
        // setText fires an attached text watcher, so while the screen is resumed the loaded JSON
        // is validated again. Setting isChecked likewise runs the visibility listener, so the
        // field's visibility matches enabled.
        with(binding) {
            remoteConfigEdit.setText(json)
            remoteConfigEnabledCheckbox.isChecked = enabled
        }
    }

    /**
     * Stateless row. The caller supplies the shown text and the error and enabled flags, and every
     * edit, clear or save goes out only through the callbacks. The clear icon has no content
     * description.
     */
    @Composable
    private fun TextFieldButtonEntry(
        versionNameEntry: String,
        labelRes: String,
        onValueChanged: (String) -> Unit,
        onClearClicked: () -> Unit,
        isErrorCheck: Boolean,
        buttonEnabledCheck: Boolean,
        onButtonClicked: () -> Unit
    ) {
        Row {
            // Hides the keyboard when the done action is triggered.
            val keyboardController = LocalSoftwareKeyboardController.current
            // weight(1f) gives the field all the width the button leaves free, and the end padding
            // keeps the two apart.
            FsbTextField(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = dimensionResource(R.dimen.large_access_margin)),
                value = versionNameEntry,
                onValueChange = onValueChanged,
                label = labelRes,
                isError = isErrorCheck,
                trailingContent = {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.closeCircleFilled),
                        contentDescription = null,
                        modifier = Modifier.clickable { onClearClicked() }
                    )
                },
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() })
            )
            // The button aligns to the row bottom with the same margin as bottom padding, and it
            // always carries the save-and-restart label. fromEnabled turns the caller's enabled
            // flag into a button state.
            FSBButton(
                buttonType = ButtonType.PRIMARY,
                onClick = onButtonClicked,
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .padding(bottom = dimensionResource(R.dimen.large_access_margin)),
                text = stringResource(R.string.saveAndRestart),
                state = ButtonState.fromEnabled(enabled = buttonEnabledCheck)
            )
        }
    }
}
