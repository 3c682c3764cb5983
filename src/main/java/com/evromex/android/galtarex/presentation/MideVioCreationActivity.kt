/*
 * Builds a create-and-name screen on top of an MVP activity: onCreate inflates a view binding,
 * sets up the toolbar and restores saved presenter state, and fillViewWithViewModel draws the
 * images, texts, buttons and a Compose text field from a MideVioCreationViewModel. Each edit in
 * the text field goes to the presenter through onNameChanged, and the submit button sends the
 * current name to showRecipeName. Click and scroll listeners are attached in onResume and cleared
 * in onPause. The typed name and the presenter's mideVio are saved in onSaveInstanceState and put
 * back in restoreState, so both survive recreation.
 */
package com.evromex.android.galtarex.presentation

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import app.presenter.base.MvpActivity
import com.garrorio.uicomponents.android.LoadingView
import com.garrorio.uicomponents.android.applyToolbarStyle
import com.garrorio.uicomponents.android.setVisible
import com.garrorio.uicomponents.android.updateAppBarStateOnScroll
import app.galtarex.MideVioCreationViewModel
import app.galtarex.MideVioDetailView
import app.galtarex.MideVioPresenter
import app.galtarex.DrawableIds
import app.galtarex.EditViewIds
import app.galtarex.ErrorMessageIds
import app.galtarex.RecipeColors
import galtarex.RecipeDimens
import galtarex.TextStyles
import databinding.CustomerRecipeCreationBinding
import fsb.FsbTextField
import theme.setComposeViewContentWithTheme
import app.rx.hideKeyboard as hideSoftKeyboard
import utils.initToolbar
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

/**
 * Abstract, so each subclass supplies the viewModel presenter that every callback here reads and
 * writes.
 */
abstract class MideVioCreationActivity : MvpActivity(), MideVioDetailView {

    companion object {
        /**
         * Both keys are written in onSaveInstanceState and read in restoreState, so the two places
         * must use the same strings.
         */
        private const val KEY_INPUT = "customer recipe input"
        private const val KEY_VIEW_MODEL = "view model"
    }

    // Presenter resolved from the dependency container with this activity as parameter
    private val presenterLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<MideVioPresenter> { parametersOf(this) }
    }
    /**
     * Set in onCreate; onResume, onPause, fillViewWithViewModel and the click handlers all read
     * it, so none of them may run before onCreate.
     */
    lateinit var binding: CustomerRecipeCreationBinding

    abstract val viewModel: MideVioPresenter

    /**
     * Open, so a subclass can supply the submitted text another way; by default it is the
     * presenter's current name and may be null, which onSaveClick turns into "".
     */
    open val recipeInput: String?
        get() = viewModel.nameState.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CustomerRecipeCreationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding)
        // Assigned before restoreState, so binding is already set when restoring calls into the
        // presenter.
        this.binding = binding
        restoreState(savedInstanceState)
    }

    private fun setupToolbar(binding: CustomerRecipeCreationBinding) {
        val toolbar = binding.toolbar
        initToolbar(toolbar, true)
        toolbar.applyToolbarStyle()
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // Restores nothing on a fresh start or when no view model was saved; a missing name key
        // falls back to "".
        if (savedInstanceState != null) {
            val viewModel =
                BundleCompat.getParcelable(savedInstanceState, KEY_VIEW_MODEL, MideVioCreationViewModel::class.java)
            if (viewModel != null) {
                // The saved model goes back first, then the saved name is sent through
                // onNameChanged.
                this.viewModel.mideVio = viewModel
                // post the viewModel with the recipe input
                val input = savedInstanceState.getString(KEY_INPUT, "")
                this.viewModel.onNameChanged(input)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow closes the screen, and the event still goes on to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Listeners are cleared while paused and set again in onResume, so clicks and scrolls do
        // nothing while the screen is not in the foreground.
        binding.submitButton.setOnClickListener(null)
        binding.cancelButton.setOnClickListener(null)
        binding.scrollContainer.setOnScrollChangeListener(null)
    }

    override fun onResume() {
        super.onResume()
        binding.apply {
            submitButton.setOnClickListener(::onSaveClick)
            cancelButton.setOnClickListener(::onCancelClick)
            // The app bar state follows the scroll position of scrollContainer.
            appbar.updateAppBarStateOnScroll(
                scrollContainer,
                RecipeColors.appBarBackground
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current name text and the presenter's mideVio; restoreState reads both back.
        outState.putString(KEY_INPUT, viewModel.nameState.value)
        outState.putParcelable(KEY_VIEW_MODEL, viewModel.mideVio)
    }

    private fun onSaveClick(view: View) {
        hideKeyboard()
        // The cast throws ClassCastException unless the submit button is a LoadingView.
        viewModel.showRecipeName(recipeInput.orEmpty(), view as LoadingView)
    }

    private fun onCancelClick(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    private fun appendLinkText(onClick: (() -> Unit)) {
        // The trailing space is there for the icon: with a one-letter text "X" the string is "X "
        // (length 2), and the ImageSpan below covers only index 1 to 2.
        val linkString = SpannableString("${getString(ErrorMessageIds.readMoreText)} ")

        val clickSpan = ActionClickableSpan(onClick = onClick)
        // Colour, style and click span each cover the whole string, so a tap anywhere on it, icon
        // included, runs onClick.
        linkString.setSpan(ForegroundColorSpan(getColor(RecipeColors.linkColor)), 0, linkString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        linkString.setSpan(StyleSpan(TextStyles.linkStyle), 0, linkString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        linkString.setSpan(clickSpan, 0, linkString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val drawable: Drawable? = ContextCompat.getDrawable(this, DrawableIds.linkIcon)
        if (drawable != null) {
            // Bounds are in pixels: with an icon size of 24 they are left 8, top 0, right 32,
            // bottom 24, which draws the icon 8 pixels after the text.
            val contentPadding = 8
            val iconSize = resources.getDimensionPixelSize(RecipeDimens.linkIconSize)
            val borderWidth = contentPadding + iconSize
            drawable.setBounds(contentPadding, 0, borderWidth, iconSize)
            drawable.setTint(ContextCompat.getColor(this, RecipeColors.linkColor))
            linkString.setSpan(
                ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                linkString.length - 1,
                linkString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val body = binding.subheadlineView

        // LinkMovementMethod sends taps to the ClickableSpan, and the transparent highlight keeps
        // a tap from painting a selection colour.
        body.highlightColor = Color.TRANSPARENT
        body.movementMethod = LinkMovementMethod.getInstance()
        // Appends after the subheadline text, which fillViewWithViewModel sets just before calling
        // this.
        body.append(linkString)
    }

    /**
     * This parameter shadows the activity's viewModel property, so the presenter is reached
     * through this@MideVioCreationActivity.
     */
    override fun fillViewWithViewModel(viewModel: MideVioCreationViewModel) {
        // Texts are set before the link is appended, and the submit and cancel buttons are shown
        // or hidden together by errorState.
        binding.apply {
            imageView.setImageResource(viewModel.imageResource)
            headlineView.text = getString(
                viewModel.headlineResId,
                *viewModel.headlineFormatArgs.toTypedArray()
            )
            // A null subheadlineResId sets the text to null, which clears the subheadline.
            subheadlineView.text = viewModel.subheadlineResId?.let {
                getString(it, *viewModel.subheadlineFormatArgs.toTypedArray())
            }
            if (viewModel.showReadMore) {
                appendLinkText {
                    this@MideVioCreationActivity.viewModel.openTutorialCourseUrl()
                }
            }

            submitButton.setText(viewModel.buttonTextResource)
            val layoutParams = backgroundView.layoutParams
            // The background height comes from a dimension resource chosen by the view model.
            layoutParams.height = resources.getDimensionPixelSize(viewModel.backgroundHeightResource)
            backgroundView.layoutParams = layoutParams

            // The error view shows only when there is an input hint, the same case in which
            // RecipeInputContent draws the text field.
            errorView.setVisible(viewModel.inputLayoutHint != null)
            submitButton.setVisible(!viewModel.errorState)
            cancelButton.setVisible(viewModel.errorState)

            // Each call replaces the Compose content with a new RecipeInputContent built from the
            // given model.
            recipeInputContainer.setComposeViewContentWithTheme {
                RecipeInputContent(
                    viewModel = viewModel,
                    activity = this@MideVioCreationActivity,
                ).Content()
            }
        }
    }

    override fun setLoadingVisible(isVisible: Boolean) {
        // The loading view is looked up by id each time, and the call is skipped when no such view
        // exists.
        findViewById<View>(EditViewIds.loadingView)?.setVisible(isVisible)
    }

    override fun hideKeyboard() {
        hideSoftKeyboard()
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding.submitButton.isEnabled = enabled
    }

    /**
     * Used as the keyboard action of the text field; with a null controller it does nothing.
     */
    private class KeyboardHideAction(
        private val focusManager: SoftwareKeyboardController?
    ) : Function1<KeyboardActionScope, Unit> {
        override fun invoke(scope: KeyboardActionScope) {
            focusManager?.hide()
        }
    }

    /**
     * Sends every edit of the text field to the presenter's onNameChanged.
     */
    private class TitleChangeAction(private val activity: MideVioCreationActivity) : Function1<String, Unit> {
        override fun invoke(newTitle: String) {
            activity.viewModel.onNameChanged(newTitle)
        }
    }

    private class RecipeInputContent(
        private val viewModel: MideVioCreationViewModel,
        private val activity: MideVioCreationActivity
    ) {

        /**
         * Holds the composition local itself; its current controller is read inside Content.
         */
        private val keyboardFocusManager = LocalSoftwareKeyboardController

        @Composable
        fun Content() {
            val focusManager = keyboardFocusManager.current
            // The name is read from the presenter's state, so the field shows the value the
            // presenter holds, not the one typed.
            val recipeName by activity.viewModel.nameState
            val focusRequester = FocusRequester()
            val inputLayoutHint = viewModel.inputLayoutHint

            // With a null hint nothing is drawn and no focus is requested.
            if (inputLayoutHint != null) {
                FsbTextField(
                    value = recipeName,
                    onValueChange = TitleChangeAction(activity),
                    label = stringResource(inputLayoutHint),
                    modifier = Modifier.focusRequester(focusRequester),
                    counterMax = if (viewModel.counterEnabled) viewModel.operationTextResId else null,
                    isError = viewModel.isErrorVisible,
                    placeholder = viewModel.operationHintResId?.let { stringResource(it) },
                    keyboardActions = KeyboardActions(
                        remember(focusManager) {
                            // Remembered per controller, so a new action is made only when the
                            // keyboard controller changes.
                            KeyboardHideAction(focusManager = focusManager)
                        }
                    )
                )
                // Keyed on Unit, so focus is requested once, when the field first enters the
                // composition.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }
            }
        }
    }

    /**
     * A null onClick makes a tap do nothing.
     */
    private class ActionClickableSpan(private val onClick: (() -> Unit)?) : ClickableSpan() {

        override fun onClick(view: View) {
            onClick?.invoke()
        }

        /**
         * Left empty so the default link colour and underline are not applied; the colour comes
         * from the ForegroundColorSpan set in appendLinkText.
         */
        override fun updateDrawState(ds: TextPaint) {
            // No actions
        }
    }
}
