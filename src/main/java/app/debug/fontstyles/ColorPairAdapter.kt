/*
 * Shows each pair of colour resource and label as one list row, with the label as the row's text
 * and the colour as its background; the row's position also serves as its id.
 */
package app.debug.fontstyles

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import databinding.ItemColorPairBinding

class ColorPairAdapter(
    private val context: Context,
    private val items: List<Pair<Int, String>>
) : BaseAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Binding to a recycled convertView skips inflation. A fresh row is inflated without
        // attaching it, because the list adds it to parent itself.
        val binding = if (convertView != null) {
            ItemColorPairBinding.bind(convertView)
        } else {
            ItemColorPairBinding.inflate(LayoutInflater.from(context), parent, false)
        }
        val item = getItem(position) as Pair<Int, String>
        binding.label.text = item.second
        binding.root.setBackgroundColor(ContextCompat.getColor(context, item.first))

        return binding.root
    }
}
