/*
 * Keeps the collections screen state: sections are sorted by the per-target choices in
 * sortPreferences, the item matching selection is marked, and all are flattened into
 * visibleCollections. Public changes end in publishState, which pushes this same instance through
 * state so observers reread the fields. Clicks, search and sort-option requests leave as action
 * strings through presentationNavigator. setCollections should run first, because the selection
 * fallback reads the first bookmark.
 */
package app.collections2

import app.tracking.EventTracker
import android.view.View
import model.CollectionItem2
import selection.CollectionSelection
import com.evromex.android.foundation.presentation.ActionHandler
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import app.sortpreference.SortPreference
import app.sortpreference.SortPreferenceTarget as SortTarget
import java.util.Locale

/**
 * Holds the state of the collections and the selection and sort logic.
 */
class CollectionsViewModel {

    /**
     * Every call through it is null-safe, so actions are dropped until it is set.
     */
    var presentationNavigator: ActionHandler? = null
    var analyticsTracker: EventTracker? = null
    /**
     * Backed by a relay created with this instance as its default; it replays the latest value, so
     * new subscribers get the current state at once.
     */
    val state: Observable<CollectionsViewModel>
        get() = stateSubject

    private val stateSubject: BehaviorRelay<CollectionsViewModel> =
        BehaviorRelay.createDefault(this)

    /**
     * A null section is absent and is dropped from visibleCollections; bookmarks, saved and
     * created are never null.
     */
    private var bookmarkedCollections: List<CollectionItem2> = ArrayList()
    private var pinnedCollections: List<CollectionItem2>? = null
    private var featuredCollections: List<CollectionItem2>? = null
    private var recentCollections: List<CollectionItem2>? = null
    private var sharedCollections: List<CollectionItem2>? = ArrayList()
    /**
     * Order: bookmarks, pinned, featured, recent, shared, then created and saved merged under the
     * ALL sort.
     */
    var visibleCollections: List<CollectionItem2> = ArrayList()
        private set
    var createdCollections: List<CollectionItem2> = ArrayList()
        private set
    var savedCollections: List<CollectionItem2> = ArrayList()
        private set
    var showSaved = false
        private set

    /**
     * Matches by id and type together, so equal ids of different types are not confused.
     */
    var selection: CollectionSelection? = null
    val sortPreferences: MutableMap<SortTarget, SortPreference> = LinkedHashMap()
    var onViewClick: ((View) -> Unit)? = null

    /**
     * Calls applySelection on each item and returns a new list of the same items; a null selection
     * marks every item false.
     */
    private fun markSelected(collections: List<CollectionItem2>): List<CollectionItem2> {
        val result = ArrayList<CollectionItem2>(collections.size)
        for (collection in collections) {
            val sel =
                (selection != null && collection.type == selection!!.type && collection.id == selection!!.id)
            collection.applySelection(sel)
            result.add(collection)
        }
        return result
    }

    private fun sortCollections(
        collections: List<CollectionItem2>,
        target: SortTarget
    ): List<CollectionItem2> {
        // Missing targets use their defaultPreference; sortedWith is stable, so ties keep their
        // incoming order.
        var pref = sortPreferences[target]
        if (pref == null) pref = target.defaultPreference
        return when (pref) {
            SortPreference.A_Z -> collections.sortedWith(TitleComparator())
            SortPreference.CREATION_DATE -> collections.sortedWith(CreationDateComparator())
        }
    }

    private fun publishState() {
        stateSubject.accept(this)
    }

    /**
     * Stores the selection before re-marking all sections, which are passed again unchanged.
     */
    private fun updateSelection(collection: CollectionItem2) {
        this.selection = CollectionSelection(collection.id, collection.type)
        updateCollections(
            bookmarkedCollections, pinnedCollections,
            featuredCollections, recentCollections, savedCollections, sharedCollections,
            createdCollections
        )
    }

    /**
     * If nothing visible matches selection, for example after the selected collection was removed,
     * the first bookmark becomes the selection and this runs again, where that bookmark now
     * matches and the recursion stops; an empty bookmark list makes that lookup throw.
     */
    private fun updateCollections(
        bookmarkedCollections: List<CollectionItem2>,
        pinnedCollections: List<CollectionItem2>?,
        featuredCollections: List<CollectionItem2>?,
        recentCollections: List<CollectionItem2>?,
        savedCollections: List<CollectionItem2>,
        sharedCollections: List<CollectionItem2>?,
        createdCollections: List<CollectionItem2>
    ) {
        this.bookmarkedCollections = markSelected(bookmarkedCollections)
        this.pinnedCollections = pinnedCollections?.let { markSelected(it) }
        this.featuredCollections = featuredCollections?.let { markSelected(it) }
        this.recentCollections = recentCollections?.let { markSelected(it) }
        this.savedCollections = markSelected(savedCollections)
        this.sharedCollections = sharedCollections?.let { markSelected(it) }
        this.createdCollections =
            markSelected(createdCollections)

        this.visibleCollections = markSelected(
            mutableListOf(
                this.bookmarkedCollections,
                this.pinnedCollections,
                this.featuredCollections,
                recentCollections,
                sharedCollections,
                sortCollections(createdCollections + savedCollections, SortTarget.ALL)
            ).filterNotNull()
                .flatten()
        )
        if (this.visibleCollections.none { it.selected == true }) {
            updateSelection(this.bookmarkedCollections[0])
        }
    }

    /**
     * Tracks the event before navigating; each step is skipped when its handler is null.
     */
    fun openSearch() {
        analyticsTracker?.trackEvent("my_recipes_find_collection")
        presentationNavigator?.onAction(
            "com.garrorio.evromex.ACTION_START_SEARCH",
            "context=collections",
            ActivityLayouts.search
        )
    }

    /**
     * With two panes the item becomes the selection before the tablet action opens it; with one
     * pane only navigation happens and the selection stays.
     */
    fun onCollectionClick(collectionItem: CollectionItem2, twoPane: Boolean) {
        if (twoPane) {
            updateSelection(collectionItem)
            presentationNavigator?.onAction("com.garrorio.evromex.ACTION_START_COLLECTION_TABLET", collectionItem.id)
        } else {
            presentationNavigator?.onAction("com.garrorio.evromex.ACTION_START_COLLECTION", collectionItem.id)
        }
        publishState()
    }

    fun onViewClick(view: View) {
        onViewClick?.invoke(view)
    }

    fun showSortOptions(sortPreferenceViewTarget: SortTarget) {
        this.presentationNavigator?.onAction(
            "com.garrorio.evromex.ACTION_SHOW_SORT_OPTIONS",
            sortPreferenceViewTarget.key
        )
    }

    /**
     * The list sorted by the SAVED preference goes after recent in visibleCollections, followed by
     * created plus the stored savedCollections under ALL; savedCollections itself is unchanged and
     * the selection is not rechecked.
     */
    fun onSaved(updatedCollectionList: List<CollectionItem2>) {
        val updatedSavedCollections = sortCollections(updatedCollectionList, SortTarget.SAVED)
        markSelected(updatedSavedCollections)
        // The sorted saved collections also replace the shortcut list
        this.sharedCollections = updatedSavedCollections
        visibleCollections = listOfNotNull(
            bookmarkedCollections,
            pinnedCollections,
            featuredCollections,
            recentCollections,
            sortCollections(updatedCollectionList, SortTarget.SAVED),
            sortCollections(createdCollections + this.savedCollections, SortTarget.ALL)
        ).flatten()
        publishState()
    }

    fun setSortPreference(
        sortPreferenceViewTarget: SortTarget,
        sortPreference: SortPreference
    ) {
        sortPreferences[sortPreferenceViewTarget] = sortPreference
        // Only ALL rebuilds visibleCollections; SAVED and CREATED re-sort their own list, which
        // reaches visibleCollections at the next updateCollections.
        when (sortPreferenceViewTarget) {
            SortTarget.ALL -> visibleCollections = listOfNotNull(
                bookmarkedCollections,
                pinnedCollections,
                featuredCollections,
                recentCollections,
                sharedCollections,
                sortCollections(
                    createdCollections + savedCollections, sortPreferenceViewTarget
                )
            ).flatten()

            SortTarget.SAVED ->
                savedCollections =
                    sortCollections(savedCollections, sortPreferenceViewTarget)

            SortTarget.CREATED -> createdCollections = sortCollections(
                createdCollections,
                sortPreferenceViewTarget
            )

            else -> {}
        }
        publishState()
    }

    /**
     * Each optional single collection becomes a one-item section or null; bookmarks is required,
     * so bookmarkedCollections holds one item and the selection fallback always has a target. One
     * emission carries both the sections and showSaved.
     */
    fun setCollections(
        createdList: List<CollectionItem2>, savedList: List<CollectionItem2>,
        pinnedCollection: CollectionItem2?, bookmarks: CollectionItem2,
        featuredCollection: CollectionItem2?, shorcutCollection: CollectionItem2?,
        recentCollection: CollectionItem2?, showSaved: Boolean
    ) {
        updateCollections(
            listOf(bookmarks),
            pinnedCollection?.let { listOf(it) },
            featuredCollection?.let { listOf(it) },
            recentCollection?.let { listOf(it) },
            sortCollections(savedList, SortTarget.SAVED),
            shorcutCollection?.let { listOf(it) },
            sortCollections(createdList, SortTarget.CREATED)
        )
        this.showSaved = showSaved

        publishState()
    }

    /**
     * Lowercases with Locale.ROOT so case and device locale don't change order: "apple" sorts
     * before "Banana", whereas a raw compare puts 'B' (66) before 'a' (97).
     */
    private class TitleComparator : Comparator<CollectionItem2> {
        override fun compare(o1: CollectionItem2, o2: CollectionItem2): Int {
            val title1 = o1.title.lowercase(Locale.ROOT)
            val title2 = o2.title.lowercase(Locale.ROOT)
            return title1.compareTo(title2)
        }
    }

    /**
     * Arguments are swapped, so the newest creationDate sorts first.
     */
    private class CreationDateComparator : Comparator<CollectionItem2> {
        override fun compare(o1: CollectionItem2, o2: CollectionItem2): Int {
            val createdAt1 = o1.creationDate
            val createdAt2 = o2.creationDate
            return compareValues(createdAt2, createdAt1)
        }
    }
}
