package app.collections2

import androidx.annotation.StringRes
import app.menu.MenuItem2
import app.presenter.base.MvpView
import app.sortpreference.SortPreference
import app.sortpreference.SortPreferenceTarget
import com.garrorio.uicomponents.android.LoadingView

/** The my recipes tab, as its presenter drives it. */
interface MyRecipesView : MvpView, LoadingView {

    fun showSortOptions(
        sortPreferenceViewTarget: SortPreferenceTarget,
        sortPreference: SortPreference,
        @StringRes sortSheetTitleStringResource: Int,
        isSegmentedControlHidden: Boolean = false
    )

    /** Opens the selected collection beside the lists, where there is room for it. */
    fun openSelectedCollection()

    fun setSinglePageMode(isEnabled: Boolean)

    fun updateActionButtons(isSinglePageModeEnabled: Boolean, hasFullSubscription: Boolean, actions: List<MenuItem2>)

    fun hideLoadingIndicator()

    /** Shows the collection, the created recipes, the cooking history or the list of saved collections beside the lists. */
    fun showDetail(detailType: String?)
}
