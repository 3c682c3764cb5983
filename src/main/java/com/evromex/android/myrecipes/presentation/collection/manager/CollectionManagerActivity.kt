/*
 * Creates a new collection or renames an existing one, depending on the
 * CollectionManagerDetailInfo extra in the launching intent. onCreate hosts a Compose text field
 * that shows the presenter's title and sends each edit back through setTitle. The starting title
 * comes, in order of precedence, from saved instance state, from the presenter loading it by
 * collection id, or from the extra's title. Both the toolbar save button and the field's check
 * icon go through saveCollection, which reads the extra again to choose between rename and create.
 * The presenter drives the save button state and the progress view through the CollectionEditView
 * callbacks.
 */
package com.evromex.android.myrecipes.presentation.collection.manager

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.core.content.ContextCompat
import collections.CollectionEditPresenter
import collections.CollectionEditView
import databinding.ActivityCollectionManagerBinding
import fsb.FsbTextField
import app.presenter.base.MvpActivity
import app.di.modules.getActionData
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import com.garrorio.uicomponents.android.setVisible
import theme.setComposeViewContentWithTheme
import app.collections2.ActivityLayouts
import com.garrorio.uicomponents.android.Colors
import app.collections2.ProgressViewId

class CollectionManagerActivity : MvpActivity(), CollectionEditView {
    /**
     * Koin gets this activity as a parameter, so the presenter can call back through
     * CollectionEditView.
     */
    override val presenter: CollectionEditPresenter by inject { parametersOf(this) }

    private lateinit var binding: ActivityCollectionManagerBinding

    /**
     * Returns "addcollection" only when there is no collection id, which includes having no extra
     * at all; edit screens report an empty string.
     */
    override val screenName: String
        get() = if (isNewCollection()) "addcollection" else ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = readDetailInfo()
        val collectionId = info?.collectionId
        val title = info?.title

        binding = ActivityCollectionManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.collectionTitleInputContainer.setComposeViewContentWithTheme {
            val title = presenter.collectionTitle.value
            val focusRequester = FocusRequester()

            FsbTextField(
                modifier = Modifier.focusRequester(focusRequester),
                value = title,
                onValueChange = { presenter.setTitle(it) },
                label = stringResource(ActivityLayouts.collectionTitleLabel),
                counterMax = 40,
                trailingContent = {
                    IconButton(onClick = { saveCollection() }) { Icon(Icons.Default.Check, null) }
                }
            )
            // LaunchedEffect keyed on Unit runs once when the field first enters composition and
            // moves focus into it.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        }

        // Saved state wins so that after recreation the user's edited text is kept rather than
        // replaced by the stored title. Without saved state, an existing id loads the stored
        // title, and otherwise the extra's title or an empty string is used.
        if (savedInstanceState != null) {
            val savedTitle = savedInstanceState.getString("collectionTitle", "")
            presenter.setTitle(savedTitle)
        } else if (collectionId != null) {
            presenter.loadCollectionTitle(collectionId)
        } else {
            presenter.setTitle(title ?: "")
        }
    }

    override fun onPause() {
        super.onPause()
        // Clicks are handled only between onResume and onPause; the listeners are attached again
        // on every resume.
        binding.backButton.setOnClickListener(null)
        binding.saveButton.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        binding.backButton.setOnClickListener { onBackClicked(it) }
        binding.saveButton.setOnClickListener { onSaveClicked(it) }
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onCreate reads back when the activity is recreated.
        outState.putString("collectionTitle", presenter.collectionTitle.value)
    }

    override fun onStart() {
        super.onStart()
        val info = readDetailInfo()
        val collectionId = info?.collectionId
        val recipeIds = info?.recipeIds

        // The collection id takes precedence for the heading; for example, an extra with recipeIds
        // ["a"] and no id shows collectionTitleLabel, and an empty extra shows newCollectionTitle.
        when {
            collectionId != null -> binding.titleView.setText(ActivityLayouts.editCollectionTitle)
            recipeIds != null -> binding.titleView.setText(ActivityLayouts.collectionTitleLabel)
            else -> binding.titleView.setText(ActivityLayouts.newCollectionTitle)
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onSaveClicked(view: View) {
        saveCollection()
    }

    /**
     * Reads the intent on every call, so a missing extra also counts as a new collection.
     */
    private fun isNewCollection(): Boolean = readDetailInfo()?.collectionId == null

    private fun readDetailInfo(): CollectionManagerDetailInfo? {
        // The nullable cast lets a missing extras bundle or missing action data pass through as
        // null.
        return intent.extras?.getActionData() as CollectionManagerDetailInfo?
    }

    private fun saveCollection() {
        val info = readDetailInfo()
        val collectionId = info?.collectionId
        val recipeIds = info?.recipeIds

        // When both an id and recipe ids are present, only the rename runs and the recipe ids are
        // not used. Create receives recipeIds as they are, possibly null.
        if (collectionId != null) {
            presenter.renameCollection(collectionId)
        } else {
            presenter.createCollection(recipeIds)
        }
    }

    override fun setSaveEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            enableSaveButton()
        } else {
            disableSaveButton()
        }
    }

    override fun setContentVisible(visible: Boolean) {
        // The progress view is visible exactly when the content is hidden; if no view has that id,
        // nothing happens.
        findViewById<View>(ProgressViewId.progressView)?.setVisible(!visible)
    }

    private fun enableSaveButton(): ImageButton =
        with(binding.saveButton) {
            isEnabled = true
            // Removes the grey tint that disableSaveButton applied.
            clearColorFilter()
            this
        }

    private fun disableSaveButton(): ImageButton =
        with(binding.saveButton) {
            isEnabled = false
            // SRC_IN keeps the icon's shape and alpha but replaces its color with disabledColor.
            setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(baseContext, Colors.disabledColor), PorterDuff.Mode.SRC_IN))
            this
        }

    companion object
}
