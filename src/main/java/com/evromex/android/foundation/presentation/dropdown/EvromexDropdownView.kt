/*
 * Shows a single-choice list of strings as a text field whose touch area opens a popup list. The
 * view's selected state drives the popup: selecting focuses the text and shows the popup under
 * inputLayout, and the popup's dismissal clears the selected state. An item click and setItems
 * both go through selectItem, which stores the index, calls the listener and writes the text.
 */
package com.evromex.android.foundation.presentation.dropdown

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.DropdownBinding
import com.garrorio.uicomponents.android.ViewUtils.dpToPx
import app.rx.getFloatResource
import app.attrs.DimenResources
import app.attrs.IdResources
import app.attrs.ImageResources
import app.attrs.LayoutIds
import app.attrs.StyleableIds
import app.collections.list.CollectionAdapter

class EvromexDropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The value is negative, so when update re-anchors the popup it sits 7 dp higher than the
         * bottom edge of inputLayout.
         */
        private val POPUP_OFFSET_Y = dpToPx(-7f).toInt()
    }

    private var onItemSelectedListener: ((pos: Int, item: String) -> Unit)? = null
    private val adapter = CollectionAdapter()
    private var selectedIndex = RecyclerView.NO_POSITION

    /**
     * This must be declared before popupWindow, because property initializers run in order and the
     * popup content is inflated with binding.inputLayout as parent for its layout params only.
     */
    private val binding = DropdownBinding.inflate(LayoutInflater.from(context), this)
    private val popupWindow = PopupWindow(
        LayoutInflater.from(context).inflate(LayoutIds.dropdownPopup, binding.inputLayout, false),
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    ).apply {
        elevation = context.getFloatResource(DimenResources.dropdownElevation)
        // When the popup is dismissed, by an outside touch or by an item click, setSelected(false)
        // runs, which clears the focus and the icon state.
        setOnDismissListener {
            isSelected = false
        }
    }.also {
        val recyclerView = it.contentView.findViewById<RecyclerView>(IdResources.dropdownList)
        // The popup layout must contain a RecyclerView with IdResources.dropdownList, otherwise
        // construction throws.
        recyclerView!!.adapter = adapter
    }

    init {
        popupWindow.apply {
            setBackgroundDrawable(ContextCompat.getDrawable(context, ImageResources.dropdownBackground))
        }

        binding.touchArea.setOnClickListener {
            isSelected = true
        }

        val array = context.obtainStyledAttributes(attrs, StyleableIds.attrIdsSet49, 0, 0)
        binding.inputLayout.hint = array.getString(StyleableIds.maxAttrCount)
        array.recycle()
    }

    fun setItems(list: List<String>, defaultSelectedIndex: Int) {
        adapter.setItems(list)
        if (list.isEmpty()) {
            selectItem(RecyclerView.NO_POSITION, "")
        } else {
            // For example, a held index of 2 stays for a five-item list, but a two-item list
            // replaces it with defaultSelectedIndex.
            if (selectedIndex !in list.indices) {
                selectedIndex = defaultSelectedIndex
            }
            // A selection already held survives a new list, and defaultSelectedIndex applies when
            // none is set or the kept index lies outside the new list.
            selectItem(selectedIndex, list[selectedIndex])
        }
    }

    /**
     * This stores the index only: the text and the listener are untouched until the next setItems,
     * which uses the index if it lies inside that list.
     */
    fun setSelectedItemPosition(pos: Int) {
        this.selectedIndex = pos
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.dropdownIcon.isSelected = selected
        if (selected) {
            binding.selectedItemText.requestFocus()
            popupWindow.showAtLocation(binding.inputLayout, Gravity.NO_GRAVITY, binding.inputLayout.left, binding.inputLayout.bottom)
            popupWindow.update(binding.inputLayout, 0, POPUP_OFFSET_Y, binding.inputLayout.width, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            // Deselecting does not dismiss the popup; dismissal comes from the popup itself or
            // from an item click.
            binding.selectedItemText.clearFocus()
        }
    }

    val selectedItemPosition: Int get() = selectedIndex

    fun setOnItemSelectedListener(listener: ((pos: Int, item: String) -> Unit)?) {
        this.onItemSelectedListener = listener
        // Item clicks are wired only while a listener is set; with null, the adapter has no click
        // handler and picking an item does nothing.
        if (listener != null) {
            adapter.setItemClickListener { pos, item ->
                selectItem(pos, item)
                popupWindow.dismiss()
            }
        } else {
            adapter.setItemClickListener(null)
        }
    }

    /**
     * The listener also fires when setItems changes the list, and it is called before the text is
     * written.
     */
    private fun selectItem(pos: Int, item: String) {
        selectedIndex = pos
        onItemSelectedListener?.invoke(pos, item)
        binding.selectedItemText.setText(item, TextView.BufferType.NORMAL)
    }
}
