/*
 * Shows a profile screen: a collapsing header with the user's photo and name, plus a menu list
 * whose taps are passed to a navigator. The navigator is resolved from Koin with this activity as
 * a parameter and supplies data through showProfile, which caches the name, image URL and
 * edit/delete flags for the edit action. Click listeners exist only between onResume and onPause.
 * App bar offset changes toggle the toolbar title and the edit icon, and each change is applied
 * only on a state transition.
 */
package com.evromex.android.profile.presentation.mainprofile

import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evromex.android.profile.presentation.ProfileEditIntentData
import com.google.android.material.appbar.AppBarLayout
import databinding.ProfileMainBinding
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import profilemain.ProfileAdapter
import profilemain.ProfileMainView
import profilemain.ProfileMainViewModel
import profilemain.ProfileMenuItem
import profilemain.ProfileNavigator
import profileres.ProfileColors
import profileres.ProfileStrings
import profileres.ProfileStyles
import viewextensions.applyTint
import com.garrorio.uicomponents.android.setVisible
import viewhelpers.doOnApplyWindowInsets
import viewhelpers.isCollapsed
import viewhelpers.isExpanded
import app.rx.setupToolbar

class ProfileMainActivity : BaseActivity(), ProfileMainView {
    /**
     * These two flags hold the last applied header state, so the UI is updated only when the real
     * state changes.
     */
    private var titleVisible = false
    private var imageExpanded = true
    private var imageUrl: String? = null
    private var name: String? = null
    private var canEdit: Boolean = false
    private var canDelete: Boolean = false

    /**
     * Created on first use, in onCreate, and then reused when its click listener is set or
     * cleared.
     */
    private val adapter: ProfileAdapter by lazy { ProfileAdapter() }
    override val navigator: ProfileNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(ProfileNavigator::class, null) { parametersOf(this) }
    }

    private lateinit var binding: ProfileMainBinding

    /**
     * Lazy because it reads binding, which is set only in onCreate; touching it earlier would
     * throw on the lateinit property.
     */
    private val clickableViews by lazy { listOf(binding.profileAddIcon, binding.profileNameLayout, binding.editIcon) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(binding.toolbar, true, true)
        binding.toolbar.applyTint(android.R.color.white)
        // Sets the initial visibility of the edit icon, since the header starts expanded and
        // imageExpanded starts true.
        applyHeaderExpanded(true)

        setToolbarTitleVisible(visible = false)
        setupAppBarListener()

        binding.profileImage.setImageResource(android.R.color.white)
        binding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Listeners are attached here and removed in onPause, so taps are ignored while the
        // activity is not in the foreground.
        clickableViews.forEach { it.setOnClickListener { view -> onEditClick(view) } }
        adapter.setOnItemClickListener { dispatchMenuItem(it) }
    }

    override fun onPause() {
        super.onPause()
        clickableViews.forEach { it.setOnClickListener(null) }
        adapter.setOnItemClickListener(null)
    }

    override fun onStart() {
        super.onStart()
        // Insets are wired again on each start, before the navigator is told that the view has
        // started.
        applyWindowInsets()
        navigator.onViewStarted()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.progressLayout.progressContainer.setVisible(visible)
    }

    override fun showProfile(profileMainViewModel: ProfileMainViewModel) {
        this.name = profileMainViewModel.name()
        this.imageUrl = profileMainViewModel.imageUrl()
        this.canEdit = profileMainViewModel.canEdit()
        this.canDelete = profileMainViewModel.canDelete()

        // A null name gives false, so the name row is clickable only when a name exists but is
        // blank.
        binding.profileNameLayout.isClickable = name?.isBlank() == true
        // For a blank name this shows the default text; for a null name nothing is set, and the
        // earlier text stays.
        resolveName(ProfileStrings.profile_name_default)?.let { n -> binding.profileNameText.setText(n) }

        bindHeaderImage(profileMainViewModel)

        adapter.submitItems(profileMainViewModel.menuItems())
    }

    private fun dispatchMenuItem(menuItem: ProfileMenuItem) {
        when (menuItem) {
            // Each menu item maps to a single navigator call; only PREFERENCES and DEVICES also
            // pass the item's route.
            ProfileMenuItem.PREFERENCES -> navigator.openPage("community-profile:user-preferences-partial", menuItem.route)
            ProfileMenuItem.DEVICES -> navigator.openPage("profile:my-devices-page-mobile", menuItem.route)
            ProfileMenuItem.TUTORIALS -> navigator.navigateTo("foundation-tutorials:main-page")
            ProfileMenuItem.MEMBERSHIP -> navigator.startAction("com.garrorio.evromex.ACTION_START_PROFILE_MEMBERSHIP")
            ProfileMenuItem.MORE -> navigator.startAction(
                "com.garrorio.evromex.ACTION_START_PROFILE_MORE",
                titleResId = ProfileStrings.profile_more_title
            )
            // Logout is not immediate: the footer opens a confirmation dialog, and only its
            // positive button calls navigator.logout. Cancel has no listener and just closes the
            // dialog.
            ProfileMenuItem.FOOTER -> {
                AlertDialog.Builder(this, ProfileStyles.alert_dialog_theme)
                    .setTitle(ProfileStrings.logout_dialog_title)
                    .setMessage(ProfileStrings.logout_dialog_message)
                    .setPositiveButton(ProfileStrings.logout_dialog_confirm) { dialog, which -> onLogoutConfirmed(dialog, which) }
                    .setNegativeButton(ProfileStrings.cancel, null)
                    .create()
                    .show()
            }
        }
    }

    private fun onLogoutConfirmed(dialogInterface: DialogInterface, which: Int) {
        navigator.logout()
    }

    private fun onEditClick(view: View) {
        // Null cached values become empty strings, so the edit screen gets "" before showProfile
        // has run or when the model returned null.
        navigator.startActionWithData(
            "com.garrorio.evromex.ACTION_START_PROFILE_EDIT",
            ProfileEditIntentData(this.name.orEmpty(), this.imageUrl.orEmpty(), this.canEdit, this.canDelete)
        )
    }

    private fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        updateTitleState()
        updateImageExpandedState()
    }

    private fun setupAppBarListener() {
        binding.appBar.addOnOffsetChangedListener { appBarLayout, offset -> onOffsetChanged(appBarLayout, offset) }
    }

    private fun updateImageExpandedState() {
        // Flips imageExpanded only on a change: if the header becomes expanded while the flag is
        // false, the flag is set and the edit icon is shown; the reverse hides it.
        if (!imageExpanded && binding.profileHeaderImage.isExpanded()) {
            imageExpanded = true
            applyHeaderExpanded(true)
        } else if (imageExpanded && !binding.profileHeaderImage.isExpanded()) {
            imageExpanded = false
            applyHeaderExpanded(false)
        }
    }

    private fun updateTitleState() {
        // The title is hidden while the header image reports collapsed and shown otherwise, and
        // each transition changes the flag once.
        if (titleVisible && binding.profileHeaderImage.isCollapsed()) {
            titleVisible = false
            setToolbarTitleVisible(visible = false)
        } else if (!titleVisible && !binding.profileHeaderImage.isCollapsed()) {
            titleVisible = true
            setToolbarTitleVisible(visible = true)
        }
    }

    private fun setToolbarTitleVisible(visible: Boolean) {
        supportActionBar?.setDisplayShowTitleEnabled(visible)
        // When hidden, the title text is left in place and only its display is turned off; showing
        // it resolves the name again, so it tracks the latest showProfile.
        if (visible) {
            binding.toolbar.title = this.resolveName(ProfileStrings.profile_title)
        }
    }

    private fun applyHeaderExpanded(isExpanded: Boolean) {
        // The same colour filter is built in both states, so only the edit icon's visibility
        // depends on isExpanded.
        val filter = PorterDuffColorFilter(
            ContextCompat.getColor(baseContext, ProfileColors.toolbar_icon),
            PorterDuff.Mode.SRC_IN
        )
        binding.editIcon.setVisible(isExpanded)
        binding.toolbar.navigationIcon?.colorFilter = filter
    }

    private fun bindHeaderImage(profileMainViewModel: ProfileMainViewModel) {
        // A null or blank URL uses the model's placeholder drawable and shows the add icon; any
        // other URL is loaded by Glide, and the add icon is hidden.
        if (profileMainViewModel.imageUrl().isNullOrBlank()) {
            binding.profileImage.setImageDrawable(
                ContextCompat.getDrawable(
                    applicationContext,
                    profileMainViewModel.placeholderDrawableRes()
                )
            )
            binding.profileAddIcon.setImageResource(profileMainViewModel.placeholderImageRes())
            // The add icon accepts taps only if the profile can be edited or deleted.
            binding.profileAddIcon.isClickable = profileMainViewModel.canEdit() || profileMainViewModel.canDelete()
            binding.profileAddIcon.setVisible(true)
        } else {
            // Glide is bound to the application context, so the request is not tied to this
            // activity's lifecycle.
            Glide.with(this.applicationContext)
                .load(profileMainViewModel.imageUrl())
                .apply(
                    RequestOptions().placeholder(
                        ContextCompat.getDrawable(
                            this.applicationContext,
                            ProfileColors.profile_image_placeholder
                        )
                    )
                )
                .into(binding.profileImage)
            binding.profileAddIcon.setVisible(false)
        }
    }

    // Only a blank name falls back to the default text; a missing name stays null.
    private fun resolveName(@StringRes defaultStringRes: Int): String? {
        // Example: a name of "  " returns the default string, "Ann" returns "Ann", and null
        // returns null.
        return if (this.name?.isBlank() == true) getString(defaultStringRes) else this.name
    }

    private fun applyWindowInsets() {
        // System bar insets become margins: the top inset pushes the toolbar below the status bar,
        // the bottom inset lifts the list above the navigation bar, and the side insets pad the
        // root layout.
        doOnApplyWindowInsets(binding.rootLayout) { windowInsets ->
            val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = insets.top
            (binding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = insets.bottom
            binding.rootLayout.updatePadding(left = insets.left, right = insets.right)
        }
    }
}
