/*
 * Holds the text view that IngredientsAdapter fills with a category name for header rows.
 */
package ingredients.list

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recipe.binding.SingleTextBinding

class CategoryViewHolder(binding: SingleTextBinding) : RecyclerView.ViewHolder(binding.root) {
    val categoryTextView: TextView = binding.text
}
