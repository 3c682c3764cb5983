/*
 * Binds a fixed list of tiles to platform single-text list rows, one row per tile.
 */
package cards

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The tiles of the summary card: each a title over a subtitle. */
class TilesAdapter(private val tiles: List<Tile>) : RecyclerView.Adapter<TilesAdapter.TileHolder>() {

    class TileHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The cast relies on the layout's root being a TextView. The row is inflated unattached so the
     * RecyclerView can attach it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileHolder =
        TileHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: TileHolder, position: Int) {
        /**
         * Title and subtitle share one TextView, separated by a newline.
         */
        holder.text.text = tiles[position].let { "${it.title}\n${it.subtitle}" }
    }

    override fun getItemCount(): Int = tiles.size
}
