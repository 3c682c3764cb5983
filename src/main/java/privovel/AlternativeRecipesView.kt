package privovel

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import recipe.R

/**
 * Alternative recipes: a heading over a horizontal carousel of recipe cards (RecipeListAdapter,
 * snapping with CarouselSnapHelper). A tap on a card opens the recipe, a tap on its menu corner
 * opens its actions.
 */
class AlternativeRecipesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val adapter = RecipeListAdapter()

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { setText(R.string.might_like_label) })
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@AlternativeRecipesView.adapter
            CarouselSnapHelper().attachToRecyclerView(this)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnItemClickListener(listener: ((String, String) -> Unit)?) {
        adapter.onItemClick = listener
    }

    fun setOnItemMenuButtonClickListener(listener: ((String, String) -> Unit)?) {
        adapter.onItemAction = listener
    }

    fun setAlternativeRecipes(recipes: List<PrivoVelViewModel>) {
        adapter.submitItems(recipes)
    }
}
