/*
 * Shows avatar images in a RecyclerView, loading each URL with Glide and reporting taps through
 * onAvatarClick. It starts with twelve blank entries, which show as empty cells that do not
 * respond to taps. updateAvatars swaps in the loaded list and sends a DiffUtil result so that only
 * changed cells rebind.
 */
package app.avatar

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemAvatarBinding
import com.bumptech.glide.Glide

class AvatarListAdapter : RecyclerView.Adapter<AvatarListAdapter.AvatarViewHolder>() {

    /**
     * When this is null, taps on avatars do nothing.
     */
    var onAvatarClick: ((String?) -> Unit)? = null

    // Empty placeholders until the real avatar list arrives.
    private var avatarUrls = List(12) { "" }

    class AvatarViewHolder(binding: ItemAvatarBinding) : RecyclerView.ViewHolder(binding.root) {
        val avatarImage: ImageView = binding.avatarImage
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        val avatarUrl = avatarUrls[position]
        // A recycled holder may still show an earlier image or listener. Clearing the Glide
        // request, the drawable and the listener leaves a blank cell that cannot be tapped.
        if (avatarUrl.isBlank()) {
            Glide.with(holder.avatarImage).clear(holder.avatarImage)
            holder.avatarImage.setImageResource(0)
            holder.avatarImage.setOnClickListener(null)
        } else {
            Glide.with(holder.avatarImage).load(avatarUrl).into(holder.avatarImage)
            holder.avatarImage.setOnClickListener {
                onAvatarClick?.invoke(avatarUrl)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val binding = ItemAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AvatarViewHolder(binding)
    }

    /**
     * The diff is computed against the old list before it is replaced. It is dispatched after the
     * assignment, so getItemCount already reports the new size when the updates arrive.
     */
    fun updateAvatars(avatarUrlList: List<String?>) {
        val diffResult: DiffUtil.DiffResult =
            DiffUtil.calculateDiff(AvatarDiffCallback(avatarUrls, avatarUrlList))
        avatarUrls = avatarUrlList as List<String>
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * This is 12 before the first updateAvatars call.
     */
    override fun getItemCount(): Int = avatarUrls.size

    class AvatarDiffCallback(
        private val oldList: List<String?>,
        private val newList: List<String?>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

        /**
         * Items match by reference and contents match by equality, so two equal URLs held in
         * different String instances count as different items.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] === newList[newItemPosition]
    }

    companion object
}
