/*
 * Drives a RecyclerView of ActionItem rows in which each item's iconRes serves as both the view
 * type and the layout to inflate, while subclasses map that layout to a holder through
 * createHolder. setItems diffs the old list against the new one with IngredientDiffCallback and
 * dispatches the changes, and the resulting "no_header_update" payload rebinds every row except
 * recipe headers. IngredientViewHolder shows a shopping item either as styled read-only text or as
 * an inline editor, and reports checks, removal taps and edited names through the three callback
 * properties the owner assigns.
 */
package shoppinglist

import android.content.Context
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewFlipper
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.garrorio.uicomponents.android.GarrorioTextView
import com.garrorio.uicomponents.android.ViewUtils
import theme.setComposeViewContentWithTheme
import app.shoppinglist.ui.ComposableImages

abstract class BaseShoppingListAdapter : RecyclerView.Adapter<BaseShoppingListAdapter.BaseViewHolder>() {

    /**
     * Replaced only by setItems; binding and view typing read it by position, so it must match
     * what the RecyclerView was last told.
     */
    private var items: List<ActionItem> = emptyList()
    /**
     * Fired when the remove area of an editable row is tapped; left null, such taps do nothing.
     */
    var onItemClick: ((ShoppingItem) -> Unit)? = null
    var onItemChecked: ((ShoppingItem) -> Unit)? = null
    var onNoteChanged: ((ShoppingItem, String) -> Unit)? = null

    /**
     * Flips the item in place and stamps checkedAt on both checking and unchecking, then mirrors
     * the state onto the button before notifying, so the list's own object already holds the new
     * state when the listener runs.
     */
    private fun toggleChecked(item: ShoppingItem, button: CompoundButton) {
        item.isChecked = !item.isChecked
        item.checkedAt = System.currentTimeMillis()
        button.isChecked = item.isChecked
        onItemChecked?.invoke(item)
    }

    /**
     * viewType is the layout resource id returned by getItemViewType and already inflated into
     * view, so subclasses choose a holder per layout.
     */
    abstract fun createHolder(viewType: Int, view: View): BaseViewHolder

    open fun bindHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    open fun bindViewHolderWithPayloads(
        holder: BaseViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Empty payloads mean a full rebind; otherwise each payload is handled in turn, so several
        // payloads can bind the same holder several times, and any payload other than
        // "no_header_update" goes through bindHolder and its overrides.
        if (payloads.isEmpty()) {
            bindHolder(holder, position)
        } else {
            payloads.forEach { payload ->
                when (payload) {
                    "no_header_update" -> {
                        // This path calls bind directly, bypassing bindHolder overrides, and
                        // leaves recipe header holders untouched.
                        if (holder !is ShoppingListByRecipeAdapter.RecipeHeaderViewHolder) {
                            holder.bind(items[position])
                        }
                    }
                    else -> bindHolder(holder, position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        val view =
            LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return createHolder(viewType, view)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {
        bindHolder(holder, position)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindViewHolderWithPayloads(holder, position, payloads)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Items sharing a layout share a view type and can reuse each other's holders; a
        // ShoppingListRecipeItem, for example, reports R.layout.shopping_list_recipe_header.
        return items[position].iconRes
    }

    fun setItems(items: List<ActionItem>) {
        // The diff is computed synchronously against the old list before the swap, and the swap
        // comes before dispatch because dispatched updates trigger binds that read items by
        // position.
        val diff = DiffUtil.calculateDiff(IngredientDiffCallback(this.items, items))
        this.items = items
        diff.dispatchUpdatesTo(this)
    }

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: ActionItem)
    }

    inner class IngredientViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * requireViewById throws at holder creation if the inflated layout lacks any of these ids.
         */
        private val checkbox: CheckBox = itemView.requireViewById(R.id.check_item)
        private val removeArea: View = itemView.requireViewById(R.id.remove_area)
        private val flipper: ViewFlipper = itemView.requireViewById(R.id.flipper)
        private val clearButton: ImageView = itemView.requireViewById(R.id.clear_button)
        private val nameInput: EditText = itemView.requireViewById(R.id.product_name_edit)
        private val nameView: GarrorioTextView = itemView.requireViewById(R.id.product_name)
        private val background: LinearLayout = itemView.requireViewById(R.id.ingredient_background)
        private val shoppingListIngredientImageComposable: ComposeView = itemView.requireViewById(R.id.product_image)

        /**
         * Colours the first trimmed-name-length characters as the name and the rest as suffix: if
         * formatName gave "Milk 2 l" for the name "Milk", characters 0–4 take the text colour and
         * 4–8 the suffix colour. Checked items use the complete colour for both spans.
         */
        private fun buildIngredientText(item: ShoppingItem): SpannableString {
            val nameLength = item.name.trim().length
            val textColorRes = if (item.isChecked) R.color.color_text_list_item_complete
                               else R.color.color_text_list_item
            val suffixColorRes = if (item.isChecked) R.color.color_text_list_item_complete
                                 else R.color.color_text_list_item_suffix_grey
            val fullText = item.formatName(itemView.context.getString(R.string.ingredient_otpional))

            return SpannableString(fullText).apply {
                setSpan(
                    ForegroundColorSpan(itemView.context.getColor(textColorRes)),
                    0, nameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(itemView.context.getColor(suffixColorRes)),
                    nameLength, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        private fun hideKeyboard(view: View) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        private fun clearEditFocus() {
            hideKeyboard(nameInput)
            nameInput.clearFocus()
        }

        private fun moveCursorToEnd() {
            // Only a focused field has its caret moved, so rebinding rows that aren't being edited
            // leaves their selection alone.
            if (nameInput.isFocused) {
                nameInput.setSelection(nameInput.text.length)
            }
        }

        private fun bindEditMode(ingredient: ShoppingItem) {
            nameInput.imeOptions = EditorInfo.IME_ACTION_DONE
            nameInput.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            if (ingredient.isChecked) {
                nameInput.setTextColor(nameInput.context.getColor(R.color.color_text_list_item_complete))
            }

            nameInput.setText(buildIngredientText(ingredient))
            moveCursorToEnd()

            // Done only drops focus; the focus listener below is what commits or restores the
            // text.
            nameInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clearEditFocus()
                    return@setOnEditorActionListener true
                }
                false
            }

            // While the field has focus the checkbox and remove area hide and the clear button
            // shows. On losing focus, blank or unchanged trimmed text restores the formatted text,
            // and anything else goes to onNoteChanged as the trimmed value.
            nameInput.setOnFocusChangeListener { _, hasFocus ->
                ViewUtils.setVisible(checkbox, !hasFocus)
                ViewUtils.setVisible(removeArea, !hasFocus)
                ViewUtils.setVisible(clearButton, hasFocus)

                if (!hasFocus) {
                    val newText = nameInput.text.toString().trim()
                    if (newText.isEmpty() || newText == ingredient.name) {
                        nameInput.setText(buildIngredientText(ingredient))
                    } else {
                        onNoteChanged?.invoke(ingredient, newText)
                    }
                }
            }

            // The clear button ends editing rather than erasing text, so it routes through the
            // same focus-loss commit.
            clearButton.setOnClickListener { clearEditFocus() }
        }

        private fun applyBackground(context: Context) {
            background.setBackgroundColor(
                ContextCompat.getColor(context, R.color.color_background_list_item)
            )
        }

        /**
         * Each bind re-enables the checkbox; a tap disables it until the next bind, so a quick
         * second tap can't toggle the item back before the list refreshes.
         */
        private fun bindCheckbox(ingredient: ShoppingItem) {
            checkbox.isChecked = ingredient.isChecked
            checkbox.isClickable = false
            checkbox.isEnabled = true
            checkbox.setOnClickListener {
                checkbox.isEnabled = false
                checkbox.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                toggleChecked(ingredient, checkbox)
            }
        }

        private fun bindRemoveButton(ingredient: ShoppingItem) {
            // Reads nameInput focus, so it must run after bindName; the listener is attached only
            // while the area is shown.
            ViewUtils.setVisible(removeArea, ingredient.isEditable && !nameInput.isFocused)
            if (ViewUtils.isVisible(removeArea)) {
                removeArea.setOnClickListener {
                    removeArea.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    onItemClick?.invoke(ingredient)
                }
            }
        }

        private fun bindImage(image: String) {
            // Content is replaced on every bind, so a recycled holder shows the new item's image
            // URL.
            shoppingListIngredientImageComposable.setComposeViewContentWithTheme {
                ComposableImages.ShoppingListIngredientImage(
                    url = image
                )
            }
        }

        private fun bindName(item: ShoppingItem) {
            // Editable items go to the EditText editor, others get the styled text in the
            // read-only view.
            if (!item.isEditable) {
                nameView.text = buildIngredientText(item)
            } else {
                bindEditMode(item)
            }
        }

        override fun bind(item: ActionItem) {
            // The cast assumes createHolder gives this holder only to layouts used by ShoppingItem
            // rows; any other item throws ClassCastException.
            val ingredient = item as ShoppingItem
            flipper.displayedChild = ingredient.displayChild
            bindImage(ingredient.image)
            val context = itemView.rootView.context
            applyBackground(context)
            bindName(ingredient)
            bindCheckbox(ingredient)
            bindRemoveButton(ingredient)
        }

    }

    class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val titleView: GarrorioTextView = itemView.requireViewById(R.id.category_title)
        override fun bind(item: ActionItem) {
            val header = item as CategoryHeader
            // A non-null string resource wins over the plain title text.
            when (val titleRes = header.titleRes) {
                null ->  titleView.text = header.title
                else -> titleView.setText(titleRes)
            }
        }
    }

    /**
     * Holder for placeholder rows that carry no data to bind.
     */
    class EmptyViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(item: ActionItem) {
           // no-op
        }
    }

    class IngredientDiffCallback(
        private val oldList: List<ActionItem>,
        private val newList: List<ActionItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Uses equals, so for a class such as ShoppingListRecipeItem that doesn't override it,
            // only the same instance counts as the same item.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Contents compare only by label, which for recipe items is localId; changes to other
            // fields don't mark a row as changed.
            return oldList[oldItemPosition].label == newList[newItemPosition].label
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): String? {
            // Called only for pairs judged the same item with different contents. Two non-recipe
            // items both cast to null, so null equals null and they get "no_header_update"; recipe
            // items whose image or quantity differ get null, which arrives as an empty payload
            // list and so a full bind.
            val oldItem = oldList[oldItemPosition] as? ShoppingListRecipeItem
            val newItem = newList[newItemPosition] as? ShoppingListRecipeItem

            // Same image and quantity: recipe headers need no rebinding
            return when {
                oldItem?.image == newItem?.image &&
                        oldItem?.quantity == newItem?.quantity -> {
                    "no_header_update"
                }
                else -> null
            }
        }
    }
}
