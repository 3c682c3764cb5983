/*
 * Keeps a list of collection items sorted by the current sort preference and tells subscribers
 * whenever the list or the preference changes. Both setters re-sort before notifying, so
 * `collections` is always ordered by the active preference. The subject emits the controller
 * itself, so subscribers read `collections` from the emitted value.
 */
package app.myrecipes.list

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Observable
import model.CollectionItem2 as CollectionItem
import app.sortpreference.SortPreference
import app.sortpreference.SortPreferenceTarget as SortPreferenceOrigin

class CollectionSortController {

    private var sortPreference = SortPreferenceOrigin.SAVED.defaultPreference
    /**
     * Seeded with the controller, so a new subscriber gets the current state at once, before any
     * later change.
     */
    private val sortPreferenceSubject = BehaviorSubject.createDefault(this)

    var collections: List<CollectionItem> = ArrayList(); private set

    /**
     * For example, titles "banana" and "Apple" under A_Z become "Apple", "banana", since case is
     * ignored; CREATION_DATE puts the newest item first.
     */
    private fun sortCollections(items: List<CollectionItem>): List<CollectionItem> = when (sortPreference) {
        SortPreference.A_Z -> items.sortedBy { it.title.lowercase() }
        SortPreference.CREATION_DATE -> items.sortedByDescending { it.creationDate }
    }

    private fun notifyPreferenceChanged() {
        sortPreferenceSubject.onNext(this)
    }

    fun getSortPreferenceObservable(): Observable<CollectionSortController> = sortPreferenceSubject

    /**
     * The current list is re-sorted under the new preference before subscribers are told, so they
     * never see the old order.
     */
    fun setSortPreference(sortPreference: SortPreference) {
        this.sortPreference = sortPreference
        collections = sortCollections(collections)
        notifyPreferenceChanged()
    }

    fun updateCollections(collections: List<CollectionItem>) {
        this.collections = sortCollections(collections)
        notifyPreferenceChanged()
    }
}
