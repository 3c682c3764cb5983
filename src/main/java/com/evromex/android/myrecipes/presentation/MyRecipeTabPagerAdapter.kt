/*
 * Supplies a ViewPager with one page per entry in tabs. Each page is inflated from its Tabs
 * entry's layout, given the shared view model and the force-refresh callback, and added to the
 * container. destroyItem removes the page again. Only the ALL tab exists until updateTabs replaces
 * the list with three entries and notifies the pager. Tabs is Parcelable by constant name, so a
 * tab choice can be stored in saved state.
 */
package com.evromex.android.myrecipes.presentation

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.viewpager.widget.PagerAdapter
import app.collections2.ActivityLayouts
import app.collections2.CollectionsViewModel
import app.collections2.GaltaRexViewType
import com.garrorio.uicomponents.android.LoadingView

class MyRecipeTabPagerAdapter(
  private val context: Context,
  private val viewModel: CollectionsViewModel,
  private val onForceRefresh: (LoadingView) -> Unit
) : PagerAdapter() {

  private val inflater = LayoutInflater.from(context)
  /**
   * The adapter starts with a single tab, so getCount returns 1 until updateTabs is called.
   */
  private var tabs = listOf(MyRecipeTabPagerAdapter.Tabs.ALL)

  override fun destroyItem(
    container: ViewGroup,
    position: Int,
    item: Any
  ) = container.removeView(item as View)

  override fun getCount() = tabs.size

  override fun getPageTitle(position: Int) =
    context.getString(tabs[position].labelResId)

  /**
   * instantiateItem returns the page view itself as the page object, so this equality check is how
   * the pager matches a view to its page.
   */
  override fun isViewFromObject(
    view: View,
    `object`: Any
  ) = view == `object`

  override fun instantiateItem(
    container: ViewGroup,
    position: Int
  ): MyRecipeTabBaseLayout {
    // position indexes the current tabs list, so it must be below getCount; a position of 1 or 2
    // is only valid after updateTabs.
    val customerTab = this@MyRecipeTabPagerAdapter.tabs[position]
    val view: MyRecipeTabBaseLayout =
      inflater.inflate(customerTab.layoutResId, container, false) as MyRecipeTabBaseLayout
    view.viewModel = viewModel
    view.onForceRefresh = onForceRefresh
    container.addView(view)
    return view
  }

  fun updateTabs() {
    tabs = listOf(
        MyRecipeTabPagerAdapter.Tabs.ALL
        , MyRecipeTabPagerAdapter.Tabs.CREATED
        , MyRecipeTabPagerAdapter.Tabs.SAVED
    )
    // Without this notification the pager would not pick up the larger tab list and would keep
    // showing only ALL.
    notifyDataSetChanged()
  }

  @Keep
  enum class Tabs(
    val layoutResId: Int,
    val labelResId: Int,
    val position: Int
  ) : Parcelable {
    ALL(
      layoutResId = GaltaRexViewType.ALL_TAB,
      labelResId = ActivityLayouts.ALL_LABEL,
      position = 0
    ),
    CREATED(
      layoutResId = GaltaRexViewType.CREATED_TAB,
      labelResId = ActivityLayouts.CREATED_LABEL,
      position = 1
    ),
    SAVED(
      layoutResId = GaltaRexViewType.SAVED_TAB,
      labelResId = ActivityLayouts.SAVED_LABEL,
      position = 2
    );

    override fun describeContents() = 0
    /**
     * Only the constant's name is written, and createFromParcel reads it back with valueOf, so
     * renaming a constant makes parcels holding the old name fail to restore.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Tabs> {
      override fun createFromParcel(parcel: Parcel) = Tabs.valueOf(parcel.readString()!!)
      override fun newArray(size: Int) = arrayOfNulls<Tabs>(size)
    }
  }
}
