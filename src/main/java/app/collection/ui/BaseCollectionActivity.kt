/*
 * Base screen for a collection list. onCreate inflates the binding, sets up the toolbar and
 * attaches a shared CollectionListAdapter to the recycler view. Subclasses supply
 * collectionPresenter, which onStart asks to load with cache checking on. The presenter sends
 * results back through showItems and showLoading. The close button is wired only between onResume
 * and onPause and hands off to the presenter's openCollectionManager.
 */
package app.collection.ui

import org.koin.core.parameter.parametersOf
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.collection.databinding.CollectionActivityBinding
import app.collections2.CollectionListAdapter
import app.collections2.ProgressViewId
import app.presenter.base.MvpActivity
import model.CollectionItem2
import app.rx.setupToolbar
import com.garrorio.uicomponents.android.setVisible
import com.garrorio.uicomponents.android.tintNavigationIcon
import org.koin.android.ext.android.inject

abstract class BaseCollectionActivity : MvpActivity(), CollectionView {

    private lateinit var binding: CollectionActivityBinding

    // Presenter resolved lazily from Koin with this activity as its view parameter
    private val injectedPresenter: CollectionManagerPresenter by inject { parametersOf(this) }

    protected val adapter: CollectionListAdapter = CollectionListAdapter()

    /**
     * Subclasses must provide this. Both onStart and the close button call it.
     */
    abstract val collectionPresenter: CollectionManagerPresenter

    override fun showLoading(show: Boolean) {
        // Does nothing if the current layout has no view with the progress id.
        findViewById<View>(ProgressViewId.progress)?.setVisible(show)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CollectionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar, true, true)
        binding.toolbar.tintNavigationIcon()
        binding.recyclerView.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation closes the screen, but the superclass result is still returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the listener stops clicks from reaching the presenter while the screen is
        // paused.
        binding.closeButton.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        binding.closeButton.setOnClickListener { onCloseClicked() }
    }

    override fun onStart() {
        super.onStart()
        collectionPresenter.loadCollections(true)
    }

    override fun showItems(items: List<CollectionItem2>) = adapter.submitCollections(items)

    private fun onCloseClicked() {
        collectionPresenter.openCollectionManager()
    }
}
