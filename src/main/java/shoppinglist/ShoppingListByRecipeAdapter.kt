/*
 * Adapts shopping-list rows for the by-recipe screen, choosing a holder per view type and binding
 * recipe header rows to a title, a Compose image area and two click targets. The header and image
 * callbacks are nullable fields set from outside, and a click while no callback is set does
 * nothing.
 */
package shoppinglist

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.garrorio.uicomponents.android.GarrorioTextView
import app.shoppinglist.ui.ShoppingListRecipeHeaderImage as RecipeHeaderContent
import theme.setComposeViewContentWithTheme

class ShoppingListByRecipeAdapter : BaseShoppingListAdapter() {

    private var imageClickListener: ((ShoppingListRecipeItem) -> Unit)? = null
    private var headerClickListener: ((ShoppingListRecipeItem) -> Unit)? = null

    fun setHeaderClickListener(listener: ((ShoppingListRecipeItem) -> Unit)?) {
        headerClickListener = listener
    }

    fun setImageClickListener(listener: ((ShoppingListRecipeItem) -> Unit)?) {
        imageClickListener = listener
    }

    override fun createHolder(viewType: Int, view: View): BaseViewHolder {
        // Only the recipe header layout id gets the header holder; any view type not matched below
        // falls through to the ingredient holder.
        return when (viewType) {
            R.layout.shopping_list_recipe_header -> RecipeHeaderViewHolder(view)
            MenuIds.titleItem -> HeaderViewHolder(view)
            MenuIds.emptyItem -> EmptyViewHolder(view)
            else -> IngredientViewHolder(view)
        }
    }

    private fun invokeHeaderClick(item: ShoppingListRecipeItem) {
        headerClickListener?.invoke(item)
    }

    private fun invokeImageClick(item: ShoppingListRecipeItem) {
        imageClickListener?.invoke(item)
    }

    inner class RecipeHeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val titleView: GarrorioTextView = itemView.requireViewById(R.id.recipe_header_title)
        private val rowContainer: LinearLayout = itemView.requireViewById(R.id.recipe_header_container)
        private val composeView: ComposeView = itemView.requireViewById(R.id.recipe_header_compose_view)
        private val imageView: ImageView = itemView.requireViewById(R.id.recipe_header_image)

        /**
         * The cast throws for any other item type; it holds because this holder is created only
         * for the recipe header layout.
         */
        override fun bind(item: ActionItem) {
            val header = item as ShoppingListRecipeItem
            // The click lambdas go through invokeHeaderClick and invokeImageClick, which read the
            // listener field at click time, so a listener set or cleared after binding still
            // applies to rows already bound.
            rowContainer.setOnClickListener { invokeHeaderClick(header) }

            titleView.text = header.title
            imageView.setOnClickListener { invokeImageClick(header) }

            updateImageComposable(header)
        }

        private fun updateImageComposable(header: ShoppingListRecipeItem): ComposeView {
            return composeView.apply {
                setComposeViewContentWithTheme {
                    RecipeHeaderContent(
                        header.image,
                        header.quantityLabel,
                        header.isAvailable,
                        Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}
