/*
 * Holds the text view that IngredientsAdapter fills with an ingredient line and its links.
 */
package ingredients.list

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recipe.binding.LinearTextBinding

class ItemViewHolder(binding: LinearTextBinding) : RecyclerView.ViewHolder(binding.root) {
    val itemTextView: TextView = binding.text
}
