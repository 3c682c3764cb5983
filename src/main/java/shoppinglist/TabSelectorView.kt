/*
 * Horizontal tab showing a mode's label and an optional count badge. bindTab sets the label,
 * applies the selected or normal colour and shows the badge only for syncable modes.
 * setSelectedColor can restate selection later without a full rebind, and setBadgeCount only
 * writes the number, so badge visibility stays as bindTab left it.
 */
package shoppinglist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.garrorio.uicomponents.android.ViewUtils
import databinding.TabSelectorBinding

class TabSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Passing this as parent attaches the inflated views directly into this LinearLayout.
     */
    private val binding = TabSelectorBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
    }

    fun bindTab(currentTab: ShoppingListMode, isActive: Boolean) {
        binding.label.text = context.getString(currentTab.labelRes)
        setSelectedColor(isActive)
        ViewUtils.setVisible(binding.badge, currentTab.syncable)
    }

    fun setSelectedColor(isSelected: Boolean) {
        val textColorRes = if (isSelected) R.color.color_text_tabs_highlighted else R.color.color_text_list_item
        binding.label.setTextColor(ContextCompat.getColor(context, textColorRes))
    }

    fun setBadgeCount(count: Int) {
        binding.badge.text = count.toString()
    }
}
