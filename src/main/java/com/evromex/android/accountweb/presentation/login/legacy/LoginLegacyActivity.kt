/*
 * Runs the legacy login screen: a view-binding layout hosting a Compose username and password
 * field, with user actions forwarded to an injected presenter that calls back through the view
 * interface overrides. onCreate inflates the layout, binds the Compose input to the presenter's
 * login state, installs window-inset handling and restores saved error visibility and credentials.
 * Click listeners are attached in onResume and removed in onPause, so buttons act only while the
 * activity is resumed. Inset handling adds system bar sizes to margins captured on the first pass,
 * and setAppBarVisible re-requests insets because the top margin depends on the app bar.
 */
package com.evromex.android.accountweb.presentation.login.legacy

import app.di.LoginActivity
import account.login.LoginLegacyView
import app.rx.hideKeyboard as hideSoftKeyboard
import messages.ErrorMessages
import databinding.LoginLegacyBinding
import app.selvoza.SelvoZa
import account.login.LoginPresenter
import account.login.UsernameAndPasswordInput
import theme.setComposeViewContentWithTheme
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.google.android.material.appbar.AppBarLayout
import com.garrorio.uicomponents.android.isVisible
import com.garrorio.uicomponents.android.setVisible
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LoginLegacyActivity :
    LoginActivity(),
    LoginLegacyView {

    private lateinit var binding: LoginLegacyBinding

    /**
     * The presenter is resolved with this activity as its parameter; viewModel below is only
     * another name for the same object.
     */
    override val presenter: LoginPresenter by inject { parametersOf(this) }

    /**
     * Read by the insets listener to decide whether the top system bar inset is added to the
     * scroll content.
     */
    private var appBarVisible: Boolean = false
    /**
     * Base margins of scrollContent, captured once on the first inset pass so later passes add
     * insets to the layout's own margins rather than to already adjusted ones.
     */
    private var insetMargins: SelvoZa? = null
    /**
     * Base bottom margin of the locale button, captured once for the same reason as insetMargins.
     */
    private var selectLocaleBottomMargin: Int? = null

    private val viewModel get() = presenter

    override fun setErrorVisible(visible: Boolean) = setLoginErrorVisible(visible)

    /**
     * More information and error visibility both drive the same info layout.
     */
    override fun setMoreInformationVisible(visible: Boolean) = setLoginErrorVisible(visible)

    override fun hideKeyboard() = hideSoftKeyboard()

    override fun error(message: ErrorMessages) = showErrorRes(message.messageResId)

    override fun setLoading(loading: Boolean) = showLoading(loading)

    fun setLoginErrorVisible(visible: Boolean) {
        binding.infoLayout.root.setVisible(visible)
    }

    override fun setLoginButtonEnabled(isEnabled: Boolean) {
        binding.loginButton.isEnabled = isEnabled
    }

    override fun setWeChatLoginVisible(visible: Boolean) {
        binding.loginWithWeChatButton.setVisible(visible)
    }

    override fun setAppBarVisible(visible: Boolean) {
        // Runs the interface's default implementation before the view changes.
        super<LoginLegacyView>.setAppBarVisible(visible)
        val binding = binding
        if (visible) {
            appBarVisible = true
            binding.appbar.visibility = View.VISIBLE
            setSupportActionBar(binding.toolbar)
            binding.content.run {
                // In a CoordinatorLayout, ScrollingViewBehavior places the content below the
                // visible app bar; assigning layoutParams back makes the change take effect.
                val params = layoutParams as CoordinatorLayout.LayoutParams
                params.behavior = AppBarLayout.ScrollingViewBehavior()
                layoutParams = params
            }
        } else {
            appBarVisible = false
            binding.appbar.visibility = View.GONE
            setSupportActionBar(null)
            binding.content.run {
                val params = layoutParams as CoordinatorLayout.LayoutParams
                // Without a behavior the content is no longer offset by the hidden app bar.
                params.behavior = null
                layoutParams = params
            }
        }
        // Re-runs the insets listener, since the top margin depends on appBarVisible, which has
        // just changed.
        ViewCompat.requestApplyInsets(binding.rootLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = LoginLegacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.userNameAndPasswordInput.setComposeViewContentWithTheme {
            // Reading the delegated state inside the composable makes the input recompose whenever
            // the presenter updates loginState.
            val state by remember { viewModel.loginState }
            UsernameAndPasswordInput(
                username = state.username,
                usernameType = state.usernameType,
                labelText = state.usernamePrefix,
                password = state.password,
                onUsernameChanged = viewModel::setUsername,
                onPasswordChanged = viewModel::setPassword,
                onDone = { viewModel.login(binding.loginButton) }
            )
        }

        // The lateinit field must be set before the calls below, which read it; the Compose lambda
        // uses the local value instead.
        this.binding = binding
        setupWindowInsets()
        tintOverflowIcon()
        restoreEnvironment(savedInstanceState)

        // Restored values override the presenter's state; missing credential keys fall back to
        // empty strings.
        if (savedInstanceState != null) {
            val isVisible = savedInstanceState.getBoolean(LOGIN_ERROR_VISIBLE_KEY)
            setLoginErrorVisible(isVisible)

            savedInstanceState.getString("username", "").also(viewModel::setUsername)
            savedInstanceState.getString("password", "").also(viewModel::setPassword)
        }
    }

    override fun onPause() {
        super.onPause()
        val binding = binding
        // Clearing listeners while paused stops clicks from reaching the presenter until onResume
        // sets them again.
        binding.loginButton.setOnClickListener(null)
        binding.loginWithWeChatButton.setOnClickListener(null)
        binding.forgotPasswordButton.setOnClickListener(null)
        binding.infoLayout.moreInfoButton.setOnClickListener(null)
        binding.infoLayout.closeInfo.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        val binding = binding
        binding.loginButton.setOnClickListener { viewModel.login(binding.loginButton) }
        binding.loginWithWeChatButton.setOnClickListener { viewModel.loginWithWeChat(binding.loginWithWeChatButton) }
        binding.forgotPasswordButton.setOnClickListener { viewModel.openForgotPassword() }
        binding.infoLayout.moreInfoButton.setOnClickListener { viewModel.openLoginErrorInformation() }
        binding.infoLayout.closeInfo.setOnClickListener { setLoginErrorVisible(false) }
        // Lets the presenter refresh the login button's enabled state for the current input.
        viewModel.updateLoginButton()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val binding = binding
        // Saved so onCreate can restore the info panel and the typed credentials after recreation.
        outState.putBoolean(LOGIN_ERROR_VISIBLE_KEY, binding.infoLayout.root.isVisible())

        val state = viewModel.loginState.value
        outState.putString("username", state.username)
        outState.putString("password", state.password)
    }

    private val insetsListener = OnApplyWindowInsetsListener { _, windowInsets ->
        with(binding) {
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            infoLayout.root.updatePadding(left = systemBars.left, right = infoLayout.root.paddingEnd)
            infoLayout.closeInfo.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                rightMargin = systemBars.right
            }
            infoLayout.moreInfoButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = systemBars.bottom
            }
            scrollContent.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Example: with a base top margin of 16 and a status bar inset of 24, the
                // hidden-app-bar case gives 40 on every pass, not 40 then 64.
                if (insetMargins == null) {
                    insetMargins = SelvoZa(
                        top = topMargin,
                        right = rightMargin,
                        bottom = bottomMargin,
                        left = leftMargin
                    )
                }

                // A visible app bar already sits below the status bar, so only the base margin is
                // used.
                topMargin = if (appBarVisible) {
                    insetMargins?.top ?: 0
                } else {
                    (insetMargins?.top ?: 0) + systemBars.top
                }
                leftMargin = (insetMargins?.left ?: 0) + systemBars.left
                rightMargin = (insetMargins?.right ?: 0) + systemBars.right
            }

            selectLocaleButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                if (selectLocaleBottomMargin == null)
                    selectLocaleBottomMargin = bottomMargin
                // Example: a base margin of 8 with a navigation bar inset of 48 gives 56.
                bottomMargin = (selectLocaleBottomMargin ?: 0) + systemBars.bottom
            }
            // The insets are returned unchanged.
            windowInsets
        }
    }

    private fun setupWindowInsets() = binding.apply {
        // Apply the system bar insets to the layout.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, insetsListener)
        // Request apply insets to fire the listeners.
        ViewCompat.requestApplyInsets(rootLayout)
    }

    private companion object {

        /**
         * Bundle key for the info panel's visibility.
         */
        private const val LOGIN_ERROR_VISIBLE_KEY = "login error visible"
    }
}
