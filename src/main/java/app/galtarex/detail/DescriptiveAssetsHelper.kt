package app.galtarex.detail

import com.evromex.android.galtarex.presentation.detail.sharing.DescriptiveAssets

internal object DescriptiveAssetsHelper {

   @JvmStatic
   fun hasCopyrightOwnedAssets(descriptiveAssets: List<DescriptiveAssets>): Boolean {
      // Only the first asset is checked, and an empty list counts as owned: [] gives true, [not
      // owned, owned] gives false.
      return descriptiveAssets.firstOrEmpty { it.isCopyRightOwned }
   }

   private fun <T> List<T>.firstOrEmpty(filter: (T) -> Boolean): Boolean {
      return firstOrNull()?.let { filter.invoke(it) } ?: true
   }
}
