/*
 * Hosts one web view fragment and handles back, up and result code 1001 for a chain of web view
 * screens. Subclasses supply the layout and the fragment. onCreate attaches the fragment once.
 * onResume hands the fragment's web view whatever getSubWebViewLauncher returns, so screens opened
 * from the page report back here. When a child screen returns 1001, this activity closes if it was
 * started with the legal-update action and otherwise reloads the fragment's start page.
 */
package com.evromex.android.foundation.presentation.webview

import android.content.Intent
import android.view.MenuItem
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import app.presenter.base.MvpActivity
import app.rx.setupToolbar as setupActivityToolbar
import com.garrorio.uicomponents.android.applyToolbarGravity
import webview.WebViewNavigation

abstract class BaseWebViewActivity : MvpActivity(), WebViewNavigation {

    abstract fun getLayoutResId(): Int

    abstract fun createWebViewFragment(): BaseWebViewFragment<*>

    /**
     * Open so that a subclass can return its own launcher. onResume passes whatever this returns
     * to the web view.
     */
    open fun getSubWebViewLauncher(): ActivityResultLauncher<Intent> {
        return subWebViewLauncher
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity starts, as the result API requires. Result codes other than 1001 are ignored.
     */
    private val subWebViewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        when(result.resultCode) {
            // Result code sent back by SubWebViewActivity
            1001 -> {
                val intent = intent
                if (intent != null && intent.action == "com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_LEGAL_UPDATE") {
                    // Started for a legal update: close this screen
                    finish()
                } else {
                    findWebViewFragment()?.loadStartPage()
                }
            }

        }
    }

    /**
     * Looks only at the first attached fragment. Returns null if there are no fragments or if the
     * first one is not a BaseWebViewFragment.
     */
    private fun findWebViewFragment(): BaseWebViewFragment<*>? {
        return supportFragmentManager.fragments.firstOrNull() as? BaseWebViewFragment<*>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        // After recreation the fragment manager restores the existing fragment, so a new fragment
        // is created only on a first start.
        if (supportFragmentManager.fragments.isEmpty()) {
            createWebViewFragment().show()
        }
        onBackPressedDispatcher.addCallback(this) {
            if (intent.action == "com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_LEGAL_UPDATE") {
                // If this WebView was opened for legal updates, back navigation should move the task to back
                // instead of finishing it.
                moveTaskToBack(true)
            } else {
                finish()
            }
        }
    }

    override fun onPopToWebRoot(finishOnPopToWebRoot: Boolean) {
        if (finishOnPopToWebRoot) {
            finish()
        }
    }

    override fun setupToolbar(toolbar: Toolbar) {
        setupActivityToolbar(toolbar)
        findWebViewFragment()?.getTitleView()?.applyToolbarGravity()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Routes the toolbar up button through the same back callback, so it also follows
                // the legal-update rule.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        findWebViewFragment()?.webView?.subWebViewLauncher = getSubWebViewLauncher()
    }
}
