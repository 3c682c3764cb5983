/*
 * Holds a ConstraintTextsBinding row, exposing its first text as the step number and its second as
 * the step text.
 */
package recipesteps

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recipe.binding.ConstraintTextsBinding

class StepViewHolder(binding: ConstraintTextsBinding) : RecyclerView.ViewHolder(binding.root) {
    val stepNumberView: TextView = binding.firstText
    val stepTextView: TextView = binding.secondText
}
