/*
 * Wraps a LabelTextBinding row, exposing its text view for StepsAdapter to show a title.
 */
package recipesteps

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recipe.binding.LabelTextBinding

class TitleViewHolder(binding: LabelTextBinding) : RecyclerView.ViewHolder(binding.root) {
    val titleTextView: TextView = binding.text
}
