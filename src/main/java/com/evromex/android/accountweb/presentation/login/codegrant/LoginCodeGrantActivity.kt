/*
 * Hosts the code-grant login screen. It inflates the binding, sets the toolbar, fits views around
 * the system bars and wires the retry button to the presenter. In the inset listener, the header
 * margins are replaced by the bar sizes. The content margins become the bar sizes plus the layout
 * margins saved on the first pass. For the bottom bar, only the bottom margin is changed the same
 * way. The injected presenter gets this activity as its view, and detailsMapper returns that same
 * instance typed as LoginPresenter.
 */
package com.evromex.android.accountweb.presentation.login.codegrant

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.di.LoginActivity
import app.di.LoginPresenter
import signin.codegrant.LoginCodeGrantPresenter
import codegrant.LoginCodeGrantView
import com.garrorio.uicomponents.android.LoadingView
import databinding.LoginCodeGrantBinding
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.selvoza.SelvoZa

class LoginCodeGrantActivity : LoginActivity(), LoginCodeGrantView {

    private lateinit var binding: LoginCodeGrantBinding
    /**
     * Both fields are null until the first inset callback. After that they hold the margins from
     * the layout, so later passes add the insets to the original values and not to earlier
     * results.
     */
    private var contentMargins: SelvoZa? = null
    private var bottomBarMargins: SelvoZa? = null

    private fun setupInsets() {
        // Requests a dispatch so the listener set below also runs for the current insets.
        ViewCompat.requestApplyInsets(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            (binding.header.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = systemBars.top
                rightMargin = systemBars.right
                leftMargin = systemBars.left
                bottomMargin = systemBars.bottom
            }
            (binding.content.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The layout's own margins are kept once so the insets are added on top of them
                contentMargins ?: run {
                    contentMargins = SelvoZa(
                        topMargin,
                        rightMargin,
                        bottomMargin,
                        leftMargin,
                    )
                }
                // For example, a layout top margin of 16 with a 24 status bar gives 40. A later
                // pass with a 0 inset gives 16 again, not 40.
                topMargin = systemBars.top + (contentMargins?.top ?: 0)
                rightMargin = systemBars.right + (contentMargins?.right ?: 0)
                bottomMargin = systemBars.bottom + (contentMargins?.bottom ?: 0)
                leftMargin = systemBars.left + (contentMargins?.left ?: 0)
            }
            (binding.bottomBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Only the bottom margin is saved and adjusted here, and the other sides keep
                // their layout values.
                bottomBarMargins ?: run {
                    bottomBarMargins = SelvoZa(
                        bottom = bottomMargin,
                    )
                }
                bottomMargin = systemBars.bottom + (bottomBarMargins?.bottom ?: 0)
            }
            // Returns the insets unchanged instead of consuming them.
            windowInsets
        }
    }

    /**
     * Gives callers the same presenter instance typed as LoginPresenter.
     */
    val detailsMapper: LoginPresenter
        get() = presenter

    override val presenter: LoginCodeGrantPresenter by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginCodeGrantBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            setSupportActionBar(it.toolbar)
        }
        setupInsets()

        tintOverflowIcon()
        restoreEnvironment(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // The listener is cleared on pause and set again on resume, so retry clicks reach the
        // presenter only while the screen is in the foreground.
        binding.retryButton.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        binding.retryButton.setOnClickListener { view ->
            presenter.onRetryClicked(view as LoadingView)
        }
    }

    override fun getStringRes(resId: Int): String {
        return getString(resId)
    }
}
