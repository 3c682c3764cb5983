/*
 * Fragment that hosts the search web view. It inflates its binding and injects the presenter with
 * itself and its context as Koin parameters. On view creation it either reloads a restored URL or
 * starts a fresh search. It also tags the web view and pushes the root view below the system bars.
 */
package search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat.Type as WindowInsetsTypes
import app.rx.applyWindowInsetsListener
import app.rx.requireContextOrThrow
import app.search.databinding.FragmentSearchBinding
import com.evromex.android.foundation.presentation.EvromexWebView
import com.evromex.android.foundation.presentation.webview.BaseWebViewFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class SearchWebViewFragment :
    BaseWebViewFragment<FragmentSearchBinding>() {

    private companion object {}

    override fun createBinding(container: ViewGroup?) =
        FragmentSearchBinding.inflate(layoutInflater, container, false)

    override val webView: EvromexWebView?
        get() = binding?.webView

    override val presenter by inject<SearchPresenter> {
        parametersOf(
            this@SearchWebViewFragment,
            requireContextOrThrow()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation, only a URL the web view can restore is reloaded; if none is found,
        // nothing loads and no fresh search starts.
        if (savedInstanceState != null) {
            webView?.let { webView ->
                webView.getRestoredUrl(savedInstanceState)?.apply {
                    presenter.loadUrl(this)
                }
            }
        } else {
            // Start on initial screen everything BUT coming from saved state
            presenter.loadSearch()
        }

        webViewTag = "search"

        binding?.let { binding ->
            binding.webViewContainer?.applyWindowInsetsListener { insets ->
                (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // The root view's top margin tracks the system bar inset, so a 24px status bar
                    // gives a 24px margin.
                    topMargin = insets.getInsets(WindowInsetsTypes.systemBars()).top
                }
            }
        }
    }
}
