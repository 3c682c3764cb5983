package privovel

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** Alternative recipes, one row each: a click opens the recipe, the row's menu button opens its actions. */
class AlternativeRecipesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var onItemClickListener: ((String, String) -> Unit)? = null
    private var onItemMenuButtonClickListener: ((String, String) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setOnItemClickListener(listener: ((String, String) -> Unit)?) {
        onItemClickListener = listener
    }

    fun setOnItemMenuButtonClickListener(listener: ((String, String) -> Unit)?) {
        onItemMenuButtonClickListener = listener
    }

    fun setAlternativeRecipes(recipes: List<PrivoVelViewModel>) {
        removeAllViews()
        recipes.forEach { recipe ->
            val row = LinearLayout(context)
            row.addView(TextView(context).apply {
                text = recipe.title
                setOnClickListener { onItemClickListener?.invoke(recipe.id, recipe.title) }
            })
            row.addView(TextView(context).apply {
                text = "\u22EE"
                setOnClickListener { onItemMenuButtonClickListener?.invoke(recipe.id, recipe.title) }
            })
            addView(row)
        }
    }
}
