package app.sortpreference

import com.evromex.android.R

/** The orders the my recipes lists can be sorted in; value is what the sort preference store keeps. */
enum class SortPreference(val value: String) {
    A_Z("a_z"),
    CREATION_DATE("creation_date")
}

/** The my recipes lists that keep a sort order of their own, stored under key. */
enum class SortPreferenceTarget(val key: String, val defaultPreference: SortPreference, val stringRes: Int) {
    ALL("all", SortPreference.CREATION_DATE, R.string.myrecipes_sort_hint_all),
    CREATED("created", SortPreference.CREATION_DATE, R.string.myrecipes_sort_hint_created),
    SAVED("saved", SortPreference.A_Z, R.string.myrecipes_sort_hint_saved);

    companion object {
        fun sortTargets(): List<SortPreferenceTarget> = entries
    }
}
