/*
 * Shows a shared recipe collection and lets the user import a chosen subset of it. Recipe ids and
 * the title come from a CollectionImportDetailInfo parcelable under the "action data" extra, or
 * else from query parameters of the URI carried as the intent's action data id. onStart hands the
 * ids to the presenter, and showCollection and setLoading are the view callbacks that fill the
 * grid and toggle the progress view. Click listeners are attached in onResume and cleared in
 * onPause, so they respond only while the screen is in the foreground.
 */
package com.evromex.android.myrecipes.presentation.collection.import_

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.SimpleItemAnimator
import app.collection.CollectionAdapter
import app.collection.GridSpacingDecoration
import myrecipes.R
import app.collections2.applySpanSize
import app.collections2.handleMenuAction
import app.di.modules.getActionDataId
import app.menu.ListAddAction
import app.menu.MenuItem2
import app.menu.addBookmarkItem
import app.menu.addCookTodayItem
import app.menu.addCreatedRecipeItem
import app.presenter.base.MvpActivity
import app.recipes.collection.CollectionImportView
import app.recipes.collection.RecipeCollectionPresenter
import app.rx.setupToolbar
import databinding.ActivityCollectionImportBinding
import com.evromex.android.foundation.presentation.detailinfo.CollectionImportDetailInfo
import com.garrorio.uicomponents.android.setVisible
import app.collections2.model.Collection2
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class CollectionImportActivity : MvpActivity(), CollectionImportView {

    override val presenter: RecipeCollectionPresenter by inject { parametersOf(this) }

    /**
     * The parcelable's list takes precedence; the URI is consulted only when the extra is absent,
     * of another type, or has null recipeIds.
     */
    private val recipeIds: List<String>?
        get() {
            (intent?.getParcelableExtra<Parcelable>("action data") as? CollectionImportDetailInfo)
                ?.recipeIds
                ?.let { return it }

            // Splitting on the configured separator and dropping empty pieces means doubled or
            // trailing separators do not produce blank ids.
            return getQueryParameterFromIntent(getString(R.string.share_collection_recipe_ids_param))
                ?.split(getString(R.string.share_collection_id_separator))
                ?.filter { it.isNotEmpty() }
        }

    /**
     * Same precedence as recipeIds: the parcelable's title, else the URI's title parameter.
     */
    private val collectionTitle: String?
        get() {
            (intent?.getParcelableExtra<Parcelable>("action data") as? CollectionImportDetailInfo)
                ?.collectionTitle
                ?.let { return it }

            return getQueryParameterFromIntent(getString((R.string.share_collection_title_param)))
        }

    private fun getQueryParameterFromIntent(param: String): String? {
        // Yields null when there is no intent, no action data id, or no such query parameter.
        return intent?.getActionDataId()
            ?.let { Uri.parse(it) }
            ?.getQueryParameter(param)
    }

    private lateinit var binding: ActivityCollectionImportBinding

    private lateinit var adapter: CollectionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCollectionImportBinding.inflate(layoutInflater)
            .also {
                setContentView(it.root)
            }

        adapter = CollectionAdapter()

        binding.collectionList.let {
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            // The span size depends on the list's measured size, so this waits until the list is
            // laid out with nonzero width and height.
            it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (it.measuredWidth > 0 && it.measuredHeight > 0) {
                        // Removing itself makes the span adjustment run once rather than on every
                        // layout pass.
                        it.viewTreeObserver.removeOnGlobalLayoutListener(this);

                        it.applySpanSize()
                        // Requests a new layout so the changed span size takes effect.
                        it.requestLayout();
                    }
                }
            })


            it.addItemDecoration(GridSpacingDecoration());
            it.adapter = adapter
        }


        // The last argument is true only when a title was found and written into the toolbar.
        setupToolbar(binding.toolbar, true, collectionTitle?.let {
            binding.toolbar.title = it;
            true
        } ?: false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the adapter so the list no longer references it once the activity is destroyed.
        binding.collectionList.adapter = null
    }

    override fun onPause() {
        super.onPause()

        binding.toolbar.setNavigationOnClickListener(null)
        binding.importButton.setOnClickListener(null)
        adapter.setItemClickListener(null)
        adapter.setMenuClickListener(null)
    }

    override fun onResume() {
        super.onResume()

        binding.toolbar.setNavigationOnClickListener(this::navigateBack)
        binding.importButton.setOnClickListener(this::onImportClick)

        adapter.setItemClickListener {
            presenter.executeActionWithId(
                "com.garrorio.evromex.ACTION_START_RECIPE_DETAIL",
                it.recipeId,
            )
        }

        adapter.setMenuClickListener {
            val recipeId = it.recipeId
            // The sheet is built only after the presenter reports the recipe's bookmark and
            // cook-today state.
            presenter.loadRecipeState(recipeId) { isBookmarked, isAddedToCookToday ->
                showDefaultActionSheet(
                    actionItemList = ArrayList<MenuItem2>().apply {
                        ListAddAction.values().forEach { action -> add(MenuItem2(action)) }
                        addCookTodayItem()
                        addBookmarkItem(bookmarked = isBookmarked)
                        addCreatedRecipeItem(isAddedToCookToday)
                    },
                    onActionItemClick = { item, _ ->
                        item.handleMenuAction(
                            presenter,
                            recipeId,
                            it.title,
                        )
                    },
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the collection is reloaded when the screen returns; with no ids
        // from either source the activity closes.
        recipeIds?.let {
            presenter.loadRecipeInformation(it)
        } ?: finish()
    }

    /**
     * Throws if the layout has no view with id progressView.
     */
    override fun setLoading(isLoading: Boolean) =
        findViewById<View>(R.id.progressView)!!.setVisible(isLoading)

    override fun showCollection(collection: Collection2) {
        adapter.setCollection(collection)
    }

    /**
     * callbacks
     */

    private fun navigateBack(view: View) {
        finish()
    }

    private fun onImportClick(view: View) {
        // With no selection the presenter receives an empty list, and the title may be null.
        presenter.openCollectionManager(
            adapter.getSelectedRecipeIds() ?: emptyList(),
            collectionTitle,
        )
    }

}
