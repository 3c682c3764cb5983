/*
 * Shows a web page for sharing a created recipe and returns a DetailInfo result to the calling
 * activity. Loading starts from an image URI in the intent, which goes to the Koin-injected
 * SharingViewModel's figureOutRecipeSharingUrl. Once the page reaches a URL matching the sharing
 * pattern, it finishes with an edited result. openProfile finishes with a created result instead.
 * Both paths go through setResultAndFinish.
 */
package com.evromex.android.galtarex.presentation.detail.sharing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evromex.android.foundation.presentation.EvromexWebView
import com.google.android.material.appbar.MaterialToolbar
import com.garrorio.uicomponents.android.applyToolbarStyle
import databinding.SharingBinding
import detail.DetailInfo
import detail.SharingViewModel
import app.di.modules.putActionDataToIntent
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import picture.edit.PictureEditFragment
import app.galtarex.DrawableIds
import app.galtarex.ErrorMessageIds
import app.rx.requireContextOrThrow
import app.rx.wrapIntentInBundle
import webview.WebViewPresenter

class CreatedRecipeSharingFragment : PictureEditFragment<SharingBinding>() {

    companion object Factory {
        fun create(intent: Intent): CreatedRecipeSharingFragment {
            return CreatedRecipeSharingFragment().apply {
                // The arguments hold the whole launching intent, wrapped in a bundle.
                val args = intent.wrapIntentInBundle()

                arguments = args
            }
        }
    }

    override val matchPatternResId: Int
        get() = ErrorMessageIds.sharingMatchPattern

    /**
     * Accepts any list of matches, including an empty one, without checking its contents.
     */
    override fun validateMatches(matches: List<String>) = true

    override fun onStart() {
        super.onStart()
        // Runs on each onStart. If there is no binding or web view, no handler is registered.
        binding?.webView?.let { webView ->
            val evromexUrl = getString(ErrorMessageIds.sharingUrlPattern)
            // Finishes with an edited result once the page reaches a matching URL
            webView.registerUrlHandler(Regex(evromexUrl)) { _, _ ->
                setResultAndFinish(DetailInfo(isEdited = true))
            }
        }
    }

    override fun createBinding(container: ViewGroup?): SharingBinding {
        return SharingBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getToolbar()?.apply {
            setNavigationIcon(DrawableIds.navigationIcon)
            applyToolbarStyle()
        }
    }

    override val presenter: SharingViewModel by inject {
        // Koin receives this fragment as both the first and third parameter, with its context
        // between them. Resolution waits until presenter is first used.
        parametersOf(this, requireContextOrThrow(), this)
    }

    fun openProfile(profileUri: Uri) {
        // Sets isCreated, unlike the URL handler, which sets isEdited.
        val detailInfo = DetailInfo(isCreated = true)

        setResultAndFinish(detailInfo)
    }

    override fun getToolbar(): MaterialToolbar? {
        return binding?.toolbar
    }

    override fun getTitleView(): TextView? {
        return binding?.titleView
    }

    override val webView: EvromexWebView?
        get() = binding?.webView

    override fun loadStartPage() {

        // If the intent has no image URI, no page is loaded.
        getImageUriFromIntent()?.let {
            presenter.figureOutRecipeSharingUrl(it)
        }
    }


    private fun setResultAndFinish(detailInfo: DetailInfo) {
        // With no host activity, no result is set and nothing finishes.
        activity?.apply {
            val intent = Intent().putActionDataToIntent(detailInfo)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
