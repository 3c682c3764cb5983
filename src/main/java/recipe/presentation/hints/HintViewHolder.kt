/*
 * Keeps the single TextView from an inflated text-view binding so the hints adapter can fill it.
 */
package recipe.presentation.hints

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recipe.binding.TextViewBinding

class HintViewHolder(binding: TextViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val textView: TextView = binding.textView
}
