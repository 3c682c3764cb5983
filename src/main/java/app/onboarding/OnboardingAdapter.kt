/*
 * Shows a fixed list of onboarding item states in a RecyclerView and replays an item's animation
 * when it is selected. A full bind pushes the item's state into the layout. select stores the
 * position and sends an "Animate" payload, so the partial bind only plays the animation.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OnboardingItemBinding

class OnboardingAdapter(private val viewModels: List<OnboardingItemState>) :
    RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder>() {

    /**
     * The inner view holders share this value, and it starts at the first item.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val binding = OnboardingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OnboardingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        holder.bind(position, mutableListOf())
    }

    override fun onBindViewHolder(
        holder: OnboardingViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder.bind(position, payloads)
    }

    fun select(position: Int) {
        // Positions at or past itemCount are ignored and leave the selection unchanged.
        if(position >= itemCount) return

        selectedPosition = position
        notifyItemChanged(position, "Animate")
    }

    override fun getItemCount() = viewModels.size

    inner class OnboardingViewHolder(private val binding: OnboardingItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int, payloads: List<Any>) {
            if (payloads.isEmpty()) {
                binding.layout.bind(viewModels[position])
                return
            }

            // An "Animate" payload only replays the animation when this item is the selected one
            payloads.forEach {
                if (it == "Animate") {
                    val item = viewModels[position]
                    if (viewModels[selectedPosition] == item) {
                        // post queues the animation on the view's message queue, so it runs after
                        // the current bind returns.
                        binding.layout.post { binding.layout.playAnimation() }
                    }
                }
            }
        }
    }

    companion object
}
