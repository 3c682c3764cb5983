/*
 * Shows a mixed list of section titles and recipe steps in a RecyclerView. getItemViewType sorts
 * items by runtime class, onCreateViewHolder inflates the matching binding and holder, and
 * onBindViewHolder looks the type up again, casts holder and item, and fills the text views.
 */
package recipesteps

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attrs2.MenuIds
import app.recipe.binding.ConstraintTextsBinding
import app.recipe.binding.LabelTextBinding
import com.garrorio.uicomponents.android.applyIconFonts

class StepsAdapter(private val items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // Only TitleItemViewModel is checked, so every other element, whatever its class, is
        // reported as a step row.
        return when (items[position]) {
            is TitleItemViewModel -> MenuIds.viewTypeTitle
            else -> MenuIds.viewTypeStep
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MenuIds.viewTypeTitle -> {
                val binding = LabelTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(binding)
            }
            else -> {
                val binding = ConstraintTextsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                StepViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is derived again from the position instead of read from the holder; the two
        // agree only while items stays unchanged between creation and binding.
        when (getItemViewType(position)) {
            MenuIds.viewTypeTitle -> {
                holder as TitleViewHolder
                val item = items[position] as TitleItemViewModel
                holder.titleTextView.text = item.title
            }
            MenuIds.viewTypeStep -> {
                // A non-title item that is not a StepItemViewModel fails here with a
                // ClassCastException.
                val item = items[position] as StepItemViewModel
                holder as StepViewHolder
                // The number comes from the model here, whereas StepsPresentation counts by index.
                holder.stepNumberView.text = item.step.number
                // A mutable builder lets applyIconFonts change the text in place before it reaches
                // the view.
                val text = SpannableStringBuilder(item.step.text)
                applyIconFonts(text, holder.stepTextView.context)
                holder.stepTextView.text = text
            }
        }
    }
}
