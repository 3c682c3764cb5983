/*
 * Shows a fixed list of hint models in a RecyclerView with one text row per hint. Each holder
 * inflates its own row binding, and the bind step renders the hint's content as HTML with
 * clickable links.
 */
package recipe.presentation.hints

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recipe.binding.TextViewBinding
import app.rx.setHtmlTextWithLinks

class HintsAdapter(
    private val items: List<HintsViewModel>,
    private val onItemClick: ((String) -> Unit)?
) : RecyclerView.Adapter<HintViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HintViewHolder {
        val binding = TextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HintViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: HintViewHolder, position: Int) {
        val model = items[position]
        model.content?.let {
            // Link clicks are forwarded to onItemClick when it is set, and are ignored when the
            // callback is null.
            holder.textView.setHtmlTextWithLinks(it) { onItemClick?.invoke(it) }
        }
    }
}
