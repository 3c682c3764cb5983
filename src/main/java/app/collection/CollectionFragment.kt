/*
 * Shows one collection's recipes in a RecyclerView and sends every user action to an injected
 * CollectionListPresenter, which answers through the CollectionListView methods such as
 * showCollection, showEmptyState and shareCollection. onStart asks the presenter to load the
 * collection. Each showCollection result then updates the toolbar, the FAB, the adapter, any
 * restored scroll position, selection mode and the error view, and tracks the screen. Listeners
 * are attached in onResume and cleared in onPause, so clicks reach the presenter only while the
 * fragment is resumed. Action sheets for the whole collection (FAB) and for one recipe (row menu)
 * are built from the collection type and passed to handleCollectionMenu or handleRecipeMenu.
 */
package app.collection

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.collections2.ActivityLayouts
import app.collections2.CollectionAction
import app.collections2.CollectionErrorState
import app.collections2.CollectionMenuOption
import app.collections2.DownloadMenuOption
import app.collections2.MoveKind
import app.collections2.ProgressViewId
import app.collections2.RemoveMenuOption as RecipeMenuOption
import app.collections2.ShareMenuOption
import app.collections2.addCollectionItems
import app.collections2.addMoveItem
import app.collections2.addRemoveItem
import app.collections2.addSharingItem
import app.collections2.handleMenuAction
import app.menu.ListAddAction
import app.menu.MenuItem2
import app.menu.addAddToCollectionItem
import app.menu.addBookmarkItem
import app.menu.addCreatedRecipeItem
import app.logging.Logger
import app.rx.getBooleanResource
import app.rx.requireContextOrThrow
import app.rx.setupToolbar
import app.rx.shareText
import app.tracking.TrackingEvent
import app.tracking.TrackingValue
import app.presenter.base.MvpActivity
import com.evromex.android.myrecipes.presentation.collection.manager.CollectionManagerDetailInfo
import com.garrorio.uicomponents.android.applyToolbarGravity
import com.garrorio.uicomponents.android.error.GenericErrorView
import com.garrorio.uicomponents.android.setVisible
import databinding.CollectionBinding
import app.collections2.model.Collection2
import app.recipes.RecipeCollection.CollectionType
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import popup.dialog.PopUpDialogFragment
import popup2.ConfirmButtonConfiguration
import popup2.DismissButtonConfiguration
import popup2.PopUpConfiguration

/**
 * Displays a list of recipes within a specific collection.
 */
class CollectionFragment :
    BaseCollectionFragment(),
    CollectionListView {

    /**
     * Resolved lazily through Koin on first access, passing this fragment as the view along with
     * the hosting activity; that first access must happen while the fragment is attached, or
     * requireActivity throws.
     */
    override val presenter: CollectionListPresenter by inject { parametersOf(this, requireActivity()) }

    override fun setLoading(loading: Boolean) = setProgressVisible(loading)

    /**
     * Read through the base class on every access rather than cached, so it always reflects the
     * collection held there and can be null before the first load; the JvmName keeps this getter
     * from clashing with the base getter's JVM signature.
     */
    private val collection @JvmName("currentCollection") get() = getCollection()

    private val collectionId @JvmName("currentCollectionId") get() = getCollectionId()

    /**
     * Tracking name for the current collection type; a null collection or any unmapped type yields
     * an empty string, which showCollection still passes to trackScreen.
     */
    override val screenName get() = when (collection?.type) {
        CollectionType.CUSTOM -> "collection_created"
        CollectionType.BOOKMARK -> "bookmarks"
        CollectionType.RECENTLY_VIEWED -> "lastviewed"
        CollectionType.MANAGED -> "collection_saved"
        else -> ""
    }

    /**
     * Created in onViewCreated, so onResume and onPause depend on running after the view exists.
     */
    private lateinit var adapter: CollectionAdapter

    /**
     * Layout manager state taken from a saved Bundle and held until the first showCollection
     * applies it, because restoring it before any items exist would leave nothing to position.
     */
    private var savedScrollState: Parcelable? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        adapter = CollectionAdapter()
        binding.recyclerView.adapter = adapter

        if (savedInstanceState != null) {
            // Only stored here; applying it now would run before the adapter has data.
            savedScrollState = savedInstanceState.getParcelable(SCROLL_STATE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null when no layout manager is set, in which case null is stored and nothing is restored
        // later.
        val scrollState = binding.recyclerView.layoutManager?.onSaveInstanceState()
        outState.putParcelable(SCROLL_STATE, scrollState)
    }

    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must be assigned before onViewCreated and the other lifecycle callbacks read it; the
        // lateinit field below throws if it is read earlier.
        binding = CollectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter lets the destroyed RecyclerView drop its reference while the
        // fragment object lives on; pending scroll state is dropped as well, so a new view does
        // not restore a stale position.
        binding.recyclerView.adapter = null
        savedScrollState = null
    }
    
    private lateinit var binding: CollectionBinding

    override fun onResume() {
        super.onResume()
        // Set on every resume and removed in onPause, so these callbacks fire only while the
        // fragment is resumed.
        binding.fab.setOnClickListener { onFabClick(it) }
        binding.swipeRefresh.setOnRefreshListener { onRefresh() }
        // The collection type is read at click time; if no collection is loaded yet, UNKNOWN is
        // sent.
        adapter.setSelectionListener { collectionId, shouldMarkFavorite -> presenter.markForOfflineAvailability(collectionId, collection?.type ?: CollectionType.UNKNOWN, shouldMarkFavorite) }
        adapter.setItemClickListener { data ->
            presenter.executeActionWithId(
                "com.garrorio.evromex.ACTION_START_RECIPE_DETAIL",
                data.recipeId
            )
        }
        // The per-recipe sheet is built only after the presenter reports the recipe's bookmark and
        // created-recipe state, so its entries match the current state.
        adapter.setMenuClickListener { data ->
            val listType = collection?.type
            val listTypeCustom = listType == CollectionType.CUSTOM
            val listTypeBookmark = listType == CollectionType.BOOKMARK
            val recipeId = data.recipeId
            val recipeTitle = data.title
            presenter.loadRecipeState(recipeId) { favorData, createdRecipeData ->
                val menuItems = with(presenter) {
                    // Starts with one entry per ListAddAction value, in declaration order.
                    ArrayList<MenuItem2>().apply { for (op in ListAddAction.values()) add(MenuItem2(option = op)) }
                }
                menuItems.addCreatedRecipeItem(createdRecipeData)
                // Custom collections get no bookmark entry; in the bookmarks list the entry goes
                // at the end (index equal to the current size), elsewhere at index 0.
                if (!listTypeCustom) {
                    menuItems.addBookmarkItem(
                        favorData,
                        if (listTypeBookmark) menuItems.size else 0, // Favorite action moved to last place
                        listTypeBookmark
                    )
                }
                menuItems.addAddToCollectionItem().apply {
                    // Only custom collections get the remove entry from addRemoveItem.
                    if (listTypeCustom) {
                        addRemoveItem()
                    }
                    if (listTypeBookmark || listTypeCustom) {
                        // Change add_to_collection into move
                        val pos = indexOfFirst { item -> item.option == ListAddAction.ADD_TO_COLLECTION }
                        // No match (-1) leaves the list unchanged.
                        if (pos >= 0) {
                            // Replacing in place keeps the slot: if add-to-collection sits at
                            // index 2, it is removed and the move entry is inserted at index 2.
                            removeAt(pos)
                            addMoveItem(pos)
                        }
                    }
                }
                // Dismissing the sheet without choosing anything is tracked as a cancel
                // interaction for this recipe.
                showDefaultActionSheet(
                    actionItemList = menuItems,
                    onActionItemClick = { menuItem, _ -> handleRecipeMenu(menuItem, recipeId, recipeTitle) },
                    onDismissBlock = { sendCancelInteraction(recipeId, recipeTitle) }
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume, and also clears the toolbar navigation listener that showCollection
        // sets for managed collections.
        binding.fab.setOnClickListener(null)
        binding.swipeRefresh.setOnRefreshListener(null)
        binding.toolbar.setNavigationOnClickListener(null)
        adapter.setSelectionListener(null)
        adapter.setItemClickListener(null)
        adapter.setMenuClickListener(null)
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, so returning to the screen refreshes the data; the result comes
        // back through showCollection.
        presenter.loadCollection(collectionId)
    }

    private fun onFabClick(view: View) {
        // The callback's argument says whether collection sharing is enabled.
        presenter.observeSharingEnabled {
            val listType = collection?.type
            // Bookmark and recently viewed lists offer only the download options; the apply below
            // binds to the else branch alone, so these two lists never get the sharing entry.
            val items = if (listType == CollectionType.BOOKMARK || listType == CollectionType.RECENTLY_VIEWED) {
                with(presenter) {
                    ArrayList<MenuItem2>().apply { for (op in DownloadMenuOption.values()) add(MenuItem2(option = op)) }
                }
            } else buildMenuItems(collection?.type, it)
                ?.apply {
                    // Runs only on a non-null list; for types other than CUSTOM and MANAGED,
                    // buildMenuItems returns null and orEmpty gives the sheet an empty list.
                    addSharingItem(isCollectionEditable())
                }.orEmpty()

            showDefaultActionSheet(
                actionItemList = items,
                onActionItemClick = { menuItem, _ -> handleCollectionMenu(menuItem) }
            )
        }
    }

    private fun onRefresh() {
        // Unlike the load in onStart, this passes the current type and true as a third argument.
        presenter.loadCollection(collectionId, collection?.type, true)
    }

    private fun sendCancelInteraction(
        recipeId: String,
        recipeTitle: String
    ) {
        presenter.trackEvent(
            recipeId,
            recipeTitle,
            "collection_recipe_interaction",
            TrackingEvent.VALUE_RECIPE_INTERACTION_CANCEL
        )
    }

    /**
     * Returns the collection-level menu for CUSTOM and MANAGED types and null for every other
     * type, including a null type.
     */
    private fun buildMenuItems(
        listType: CollectionType?,
        collectionSharingEnabled: Boolean
    ): ArrayList<MenuItem2>? {
        var result: ArrayList<MenuItem2>? = null
        when (listType) {
            CollectionType.CUSTOM -> {
                val items = presenter.run {
                    ArrayList<MenuItem2>().apply { for (op in CollectionAction.values()) add(MenuItem2(option = op)) }
                }
                // The second flag is true only when a collection is loaded and holds at least one
                // recipe.
                items.addCollectionItems(collectionSharingEnabled, collection?.recipes?.isNotEmpty() == true)
                result = items
            }

            CollectionType.MANAGED -> {
                result = presenter.run {
                    ArrayList<MenuItem2>().apply { for (op in CollectionMenuOption.values()) add(MenuItem2(option = op)) }
                }
            }

            else -> { /*nop*/ }
        }
        return result
    }

    /**
     * False when no collection is loaded; otherwise the collection must be both owned and
     * editable.
     */
    private fun isCollectionEditable(): Boolean = collection?.let {
        it.isOwned && it.isEditable
    } ?: false

    /**
     * Requires a loaded collection, since the !! throws otherwise; true only for a MANAGED
     * collection when the context's getBooleanResource also returns true.
     */
    private fun isManagedCollection(): Boolean =
        collection!!.type == CollectionType.MANAGED && requireContext().getBooleanResource()

    private fun handleCollectionMenu(menuItem: MenuItem2) {
        // Only the rename, delete and share branches set this, so remove-download and
        // remove-collection log no analytics event here.
        var e: TrackingValue? = null
        (menuItem.option).let {
            // Options from different enums are compared in turn; an option that matches none is
            // only logged.
            if (it == DownloadMenuOption.REMOVE_DOWNLOAD) {
                // Remove download
                with(collection!!) {
                    presenter.markForOfflineAvailability(
                        collectionId = id,
                        listType = type,
                        isToBeDownloaded = false
                    )
                }
            } else if (it == CollectionAction.RENAME_COLLECTION) {
                // Rename
                e = TrackingValue.VALUE_COLLECTION_INTERACTION_RENAME_COLLECTION
                presenter.executeAction(
                    "com.garrorio.evromex.ACTION_START_COLLECTION_MANAGER",
                    CollectionManagerDetailInfo(collectionId = collectionId)
                )
            } else if (it == CollectionAction.DELETE_COLLECTION) {
                // Delete
                e = TrackingValue.VALUE_COLLECTION_INTERACTION_DELETE_COLLECTION
                // The deletion runs only on confirm, but the analytics value set above is logged
                // as soon as the dialog is shown, whether or not the user confirms.
                PopUpDialogFragment.show2(
                    requireContextOrThrow() as AppCompatActivity,
                    PopUpConfiguration(
                        confirmButtonConfiguration = ConfirmButtonConfiguration(ActivityLayouts.dialogConfirm) {
                            // The collection is read again when the button is pressed, not when
                            // the dialog opened.
                            presenter.deleteCollection(collection!!.id)
                        },
                        dismissButtonConfiguration = DismissButtonConfiguration(ActivityLayouts.dialogCancel),
                        titleRes = ActivityLayouts.deleteCollectionTitle,
                        textRes = ActivityLayouts.deleteCollectionMessage
                    )
                )
            } else if (it == CollectionMenuOption.REMOVE_COLLECTION) {
                // Remove Collection
                PopUpDialogFragment.show2(
                    requireContextOrThrow() as AppCompatActivity,
                    PopUpConfiguration(
                        confirmButtonConfiguration = ConfirmButtonConfiguration(ActivityLayouts.dialogConfirm) {
                            // isManagedCollection is evaluated at confirm time and passed along
                            // with the id.
                            presenter.removeSavedCollection(collection!!.id, isManagedCollection())
                        },
                        dismissButtonConfiguration = DismissButtonConfiguration(ActivityLayouts.dialogCancel),
                        titleRes = ActivityLayouts.removeCollectionTitle,
                        textRes = ActivityLayouts.removeCollectionMessage
                    )
                )
            } else if (it == ShareMenuOption.SHARE_COLLECTION) {
                e = TrackingValue.VALUE_COLLECTION_INTERACTION_SHARE_COLLECTION
                with(collection!!) {
                    // The resulting URI arrives later through shareCollection.
                    presenter.loadSharingUri(collectionId = id, listType = type)
                }
            } else {
                Logger.log("Invalid menu option ${menuItem.option.toString()}")
            }
        }

        e?.also {
            presenter.logAnalyticsEvent("collection_interaction", it)
        }
    }

    private fun handleRecipeMenu(
        menuItem: MenuItem2,
        recipeId: String,
        recipeTitle: String
    ) {
        // Only the move branch sets this, so only moves are tracked at the end of this method.
        var e: TrackingEvent? = null
        (menuItem.option).let {
            if (it == RecipeMenuOption.REMOVE) {
                // Remove
                PopUpDialogFragment.show2(
                    requireContextOrThrow() as AppCompatActivity,
                    PopUpConfiguration(
                        confirmButtonConfiguration = ConfirmButtonConfiguration(ActivityLayouts.dialogConfirm) {
                            // Receives the whole collection, read at confirm time, together with
                            // the recipe id.
                            presenter.deleteRecipe(collection!!, recipeId)
                        },
                        dismissButtonConfiguration = DismissButtonConfiguration(ActivityLayouts.dialogCancel),
                        titleRes = ActivityLayouts.removeRecipeTitle,
                        textRes = ActivityLayouts.removeRecipeMessage
                    )
                )
            } else if (it == MoveKind.MOVE) {
                e = TrackingEvent.VALUE_RECIPE_INTERACTION_MOVE
                with(collection!!) {
                    // The list type is passed as the enum constant's name string.
                    presenter.moveRecipe(
                        collectionId = id,
                        listType = type.name,
                        recipeId = recipeId
                    )
                }
            } else {
                // Every other option is handed to the menu item's own handler, together with the
                // presenter.
                menuItem.handleMenuAction(
                    presenter,
                    recipeId,
                    recipeTitle
                )
            }
        }

        e?.also {
            presenter.trackEvent(
                recipeId,
                recipeTitle,
                "collection_recipe_interaction",
                it
            )
        }
    }

    override fun showEmptyState(show: Boolean) {
        // The empty view and the list are toggled opposite each other, so exactly one of them is
        // visible.
        binding.emptyView.setVisible(show)
        binding.recyclerView.setVisible(!show)
    }

    /**
     * True unless the type is BOOKMARK or RECENTLY_VIEWED, in which case it is true only when the
     * collection is editable; a null collection gives true because its type matches neither.
     */
    private fun shouldShowEmptyState(): Boolean =
        collection?.type != CollectionType.BOOKMARK && collection?.type != CollectionType.RECENTLY_VIEWED
            || isCollectionEditable()

    private fun onNavigationClick(view: View) {
        openDetailOnTablet("COLLECTION_LIST")
    }

    override fun shareCollection(uri: String) {
        // The same URI string fills the first three arguments, with text/plain as the MIME type.
        requireActivity().shareText(
            uri,
            uri,
            uri,
            "text/plain"
        )
    }

    /**
     * Configures and shows the error view for the collection's type; showCollection calls it on
     * every update.
     */
    private fun showErrorState(collection: Collection2) {
        // view is null after the view is destroyed, so a late call does nothing.
        view?.run {
            // If the error view is missing, nothing is shown.
            findViewById<GenericErrorView>(ProgressViewId.errorView)?.also {
                it.builder().run {
                    // CUSTOM and BOOKMARK share the saved-list title and every other type gets the
                    // other title, while the message and button text tell BOOKMARK,
                    // RECENTLY_VIEWED and everything else apart.
                    title(if (collection.type == CollectionType.CUSTOM || collection.type == CollectionType.BOOKMARK) CollectionErrorState.savedListEmptyTitle else CollectionErrorState.otherListEmptyTitle)
                        .message(
                            when {
                                collection.type == CollectionType.BOOKMARK -> ActivityLayouts.bookmarksEmptyMessage
                                collection.type == CollectionType.RECENTLY_VIEWED -> ActivityLayouts.recentlyViewedEmptyMessage
                                else -> ActivityLayouts.collectionEmptyMessage
                            }
                        ).buttonText(
                            when {
                                collection.type == CollectionType.BOOKMARK -> ActivityLayouts.bookmarksEmptyButton
                                collection.type == CollectionType.RECENTLY_VIEWED -> ActivityLayouts.recentlyViewedEmptyButton
                                else -> ActivityLayouts.collectionEmptyButton
                            }
                        ).build()
                }.show()
            }
        }
    }

    override fun showCollection(collection: Collection2) {
        // The steps below read the collection through the base class getter rather than through
        // this parameter.
        super.showCollection(collection)

        // Managed collections get their own toolbar setup and a navigation listener, which onPause
        // clears.
        if (isManagedCollection()) {
            (activity as MvpActivity).setupToolbar(binding.toolbar)
            binding.toolbarTitle.applyToolbarGravity(centered = false)
            binding.toolbar.setNavigationOnClickListener(this::onNavigationClick)
        }
        // For example, a non-editable BOOKMARK collection hides the FAB, while a CUSTOM collection
        // shows it.
        binding.fab.setVisible(shouldShowEmptyState())

        adapter.setCollection(collection)

        // Applied only on the first showCollection after restoration. It runs after
        // setCollection so the layout manager has items to position.
        savedScrollState?.also {
            binding.recyclerView.layoutManager?.onRestoreInstanceState(it)
            savedScrollState = null
        }

        // A collection that is no longer selectable arriving while selection mode is on ends
        // selection mode and tells the user.
        if (adapter.isSelectionMode() && !collection.isSelectable) {
            adapter.setSelectionMode(false)
            showErrorDialog(ActivityLayouts.selectionEndedMessage)
        }

        showErrorState(collection)

        // Uses the type-derived name, which is empty for any type outside the four mapped ones.
        presenter.trackScreen(screenName)
    }

    companion object {
        /**
         * Bundle key written in onSaveInstanceState and read back in onViewCreated.
         */
        private const val SCROLL_STATE = "scrollState"
    }
}
