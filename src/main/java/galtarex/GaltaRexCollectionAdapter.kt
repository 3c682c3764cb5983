/*
 * Turns the collection held by a GaltaRexCollectionViewModel into list rows, choosing a holder per
 * view type: a header message, an error banner, an error card, or a recipe row by default.
 * bindCollectionViewModel must run first, because it stores the recipe limit the header reads and
 * hands the collection to the base adapter. The item count and every bind read that same shared
 * collection, and the count is 0 while no collection is set.
 */
package galtarex

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.collection.BaseCollectionAdapter
import app.collections2.R
import app.collections2.ViewTypes
import app.collections2.databinding.GaltaRexCollectionBinding
import app.databinding.ErrorBannerBinding
import app.collections2.databinding.ErrorBinding
import app.collections2.databinding.RecipeItemBinding
import app.collections2.model.CollectionItem

internal class GaltaRexCollectionAdapter : BaseCollectionAdapter() {

    /**
     * Null until bindCollectionViewModel runs, and it stays null when the view model has no limit;
     * in that case the header shows only the count text.
     */
    private var recipeLimit: Int? = null

    /**
     * Any view type not listed here, including ordinary recipe items, falls through to a
     * RecipeViewHolder.
     */
    override fun createItemViewHolder(viewType: Int, layout: View): BaseViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            ViewTypes.CUSTOMER_RECIPES_HEADER ->
                MessageViewHolder(GaltaRexCollectionBinding.inflate(inflater))

            ViewTypes.CUSTOMER_RECIPES_ERROR_BANNER ->
                ErrorBannerViewHolder(ErrorBannerBinding.inflate(inflater))

            ViewTypes.ERROR ->
                RecipeCardViewHolder(ErrorBinding.inflate(inflater))

            else ->
                RecipeViewHolder(RecipeItemBinding.inflate(inflater))
        }
    }

    /**
     * The animate flag is ignored, so every change rebinds the whole list without item animations.
     */
    override fun onCollectionChanged(animate: Boolean) =
        notifyDataSetChanged()

    fun bindCollectionViewModel(galtaRexCollectionViewModel: GaltaRexCollectionViewModel) {
        recipeLimit = galtaRexCollectionViewModel.recipeLimit
        // Throws if the view model carries no collection, so callers must pass one with
        // collectionViewModel set.
        setCollection(galtaRexCollectionViewModel.collectionViewModel!!)
    }

    override fun getItemCount(): Int =
        collection?.items?.size ?: 0

    inner class ErrorBannerViewHolder(
        binding: ErrorBannerBinding
    ) : BaseViewHolder(binding) {

        private val errorImageView: ImageView = binding.errorImage
        private val errorTitleView: TextView = binding.errorTitle
        private val errorMessageView: TextView = binding.errorMessage

        override fun bind(position: Int) {
            // The cast assumes the view type routed a GaltaRexErrorBanner item to this position;
            // any other item type throws ClassCastException.
            val bannerViewModel = collection?.items?.get(position) as CollectionItem.GaltaRexErrorBanner

            val errorType = bannerViewModel.errorType
            val context = context

            errorImageView.setImageResource(errorType.imageRes)
            errorTitleView.setText(errorType.titleRes)
            // The banner's own recipeLimit fills the message format, not the adapter's recipeLimit
            // field.
            errorMessageView.text = context.getString(errorType.messageRes, bannerViewModel.recipeLimit)
        }
    }

    inner class MessageViewHolder(
        private val binding: GaltaRexCollectionBinding
    ) : BaseViewHolder(binding) {

        override fun bind(position: Int) {
            // Shows "count / limit" when a recipe limit is known, otherwise the plain count text
            binding.message.text = if (recipeLimit != null) {
                // With recipeCount 3 and recipeLimit 10, the title format receives the count 3 and
                // the limit 10.
                context.getString(
                    R.string.coll_recipe_manager_title_format,
                    recipeCount,
                    recipeLimit
                ) ?: recipeCountText
            } else recipeCountText
        }
    }
}
