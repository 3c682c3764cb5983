/*
 * Base login screen that implements LoginView on top of MvpActivity, with the presenter supplied
 * by subclasses. The selected environment is stored in presenter.params and saved and restored
 * across recreation under the "selected environment" key. The environment options menu is shown
 * only while the presenter allows it, and CountryLookup maps menu items to environments in both
 * directions. Button listeners are attached in onResume and removed in onPause.
 */
package app.di

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.presenter.base.MvpActivity
import app.ui.R
import com.garrorio.uicomponents.android.LoadingView
import com.garrorio.uicomponents.android.GarrorioButton
import com.garrorio.uicomponents.android.setVisible

abstract class LoginActivity : MvpActivity(), LoginView {
    abstract override val presenter: LoginPresenter
    /**
     * False at start, so no menu is inflated until the presenter calls setMenuVisible(true).
     */
    private var showOptionsMenu = false

    override fun showLoading(loading: Boolean) {
        // The !! throws if the layout has no loading overlay.
        findViewById<View>(R.id.loadingOverlay)!!.setVisible(loading)
    }

    override fun showLocale(locale: String) {
        findViewById<GarrorioButton>(R.id.selectLocaleButton)!!.apply {
            setTextWithIcon(locale, R.drawable.localeIcon)
            resizeIcons()
        }
    }

    /**
     * Must be called explicitly by a subclass with its saved state. A null bundle or a missing key
     * leaves the presenter's current environment as it is.
     */
    fun restoreEnvironment(savedInstanceState: Bundle?) {
        val restoredEnvironment =
            savedInstanceState?.getString("selected environment")
        if (restoredEnvironment != null) {
            presenter.params.environment = restoredEnvironment
        }
    }

    fun tintOverflowIcon() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val overflowIcon = toolbar!!.overflowIcon
        // SRC_IN keeps the icon's shape but replaces its colour with the tint; this throws if the
        // toolbar or its overflow icon is missing.
        overflowIcon!!.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(baseContext, R.color.toolbarIconTint),
            PorterDuff.Mode.SRC_IN
        )
    }

    override fun setMenuVisible(visible: Boolean) {
        showOptionsMenu = visible
        // Invalidating makes the system call onCreateOptionsMenu again, so the new flag takes
        // effect right away.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return if (showOptionsMenu) {
            menuInflater.inflate(R.menu.loginMenu, menu)
            true
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    @Suppress("ReturnCount")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.debugMenuItem) {
            presenter.executeAction("com.garrorio.evromex.ACTION_START_DEBUG_MENU")
            return super.onOptionsItemSelected(item)
        }

        // Any other item is treated as an environment choice: a matching id yields a string
        // resource, which is resolved and passed on as the localized environment name. Unknown ids
        // fall through unchanged.
        val countryId = CountryLookup.findIdByCode(item.itemId)
        if (countryId != null) {
            presenter.selectEnvironment(getString(countryId))
            return super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Mark the menu item of the stored environment as selected
        val storedEnvironment = presenter.params.environment
        // Maps the stored environment back to its menu item; if there is no match, no item is
        // checked.
        val itemId = CountryLookup.findIdByBaseUrl(storedEnvironment, context = this)
        itemId?.let {
            menu?.findItem(it)?.isChecked = true
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        val registerButton = findViewById<View>(R.id.registerButton)!!
        registerButton.setOnClickListener {
            // The same button view is passed as a LoadingView so the presenter can show progress
            // on it.
            presenter.registerUser(registerButton as LoadingView)
        }
        findViewById<View>(R.id.selectLocaleButton)!!.setOnClickListener {
            presenter.openLocaleSelection()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the listeners keeps clicks made while paused from reaching the presenter;
        // onResume sets them again.
        findViewById<View>(R.id.registerButton)!!.setOnClickListener(null)
        findViewById<View>(R.id.selectLocaleButton)!!.setOnClickListener(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that restoreEnvironment reads.
        outState.putString("selected environment", presenter.params.environment)
    }

    companion object

}
