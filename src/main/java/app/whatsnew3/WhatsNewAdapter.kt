/*
 * Shows one What's New page per view model in a RecyclerView. Each holder inflates its own page
 * binding, and bind looks up the view model by adapter position in the outer list. It then sets
 * the title, the text and an optional background. The media slot shows at most one of image,
 * animation or illustration.
 */
package app.whatsnew3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.whatsnew3.databinding.WhatsNewPageBinding

class WhatsNewAdapter(val viewModels: List<WhatsNewPageViewModel>) : RecyclerView.Adapter<WhatsNewAdapter.WhatsNewPageViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WhatsNewPageViewHolder {
        val binding = WhatsNewPageBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return WhatsNewPageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WhatsNewPageViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount() = viewModels.size

    inner class WhatsNewPageViewHolder(
        private val binding: WhatsNewPageBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Works as an inner class, so it reads the adapter's viewModels list directly instead of
         * receiving the model.
         */
        fun bind(position: Int) {
            val viewModel = viewModels[position]
            binding.title.setText(viewModel.title)
            binding.text.setText(viewModel.text)
            with(binding.animationView) {
                setApplyingOpacityToLayersEnabled(true)
                // Zero means no resource, so the view's background is left unchanged in that case.
                if (viewModel.backgroundColor != 0) {
                    setBackgroundResource(viewModel.backgroundColor)
                }
                // Precedence is image, then animation, then illustration. Only an image is
                // center-cropped, and when all three are zero the media view is left unchanged.
                if (viewModel.image != 0) {
                    setScaleType(ImageView.ScaleType.CENTER_CROP)
                    setImageResource(viewModel.image)
                } else if (viewModel.animation != 0) {
                    setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    setAnimation(viewModel.animation)
                } else if (viewModel.illustration != 0) {
                    setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    setImageResource(viewModel.illustration)
                }
            }
        }
    }
}
