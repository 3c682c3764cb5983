/*
 * Shows a list of served cards in a RecyclerView, picking one of six holder types from each item's
 * layout type and filling it with the card's text, colours, images or Lottie animation. Items are
 * replaced as a whole through submitItems. Every bind calls the holder's recycle first, so the
 * previous item's animation state is released before new content arrives. The shared holder base
 * sets the title, a top-margin offset held by the adapter and the background colour, then hands
 * that colour and the holder's scroll view to colorCallback. The animated holder waits until all
 * asset bitmaps have loaded before it builds its composition, and only the card at position 0
 * fires readyCallback.
 */
package com.evromex.android.foundation.presentation.served

import com.airbnb.lottie.LottieCompositionFactory as CompositionLoader
import databinding.ServedAnimatedCardBinding
import databinding.ServedFooterBinding
import databinding.ServedImageBinding
import databinding.ServedIntroBinding
import databinding.ServedOutroBinding
import databinding.ServedRecipeBinding
import databinding.ServedTextOnlyBinding
import databinding.ServedTintBinding
import databinding.ServedTitleBinding
import androidx.viewbinding.ViewBinding as BaseBinding
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.attrs.DimenResources
import app.attrs.ImageResources
import app.attrs.LayoutIds
import app.rx.setHtmlTextWithLinks
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.garrorio.uicomponents.android.GarrorioTextView
import com.garrorio.uicomponents.android.applyColorFilter
import com.garrorio.uicomponents.android.setVisible
import glide.ext.loadWithCallbacks
import kotlin.NoWhenBranchMatchedException
import cards.ServedCardInfo
import cards.TilesAdapter
import com.bumptech.glide.request.BaseRequestOptions as BaseOptions
import com.bumptech.glide.request.RequestOptions as ImageOptions
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners as PartialRoundedCorners

class ServedAdapter : RecyclerView.Adapter<ServedAdapter.ServedHolder>() {

    /**
     * The list is replaced, never changed in place; it starts empty, so getItemCount is 0 until
     * submitItems is called.
     */
    private var items = listOf<ServedItemViewModel>()

    /**
     * Added to each holder's recorded base title margin during bind. Changing it does not notify
     * the adapter, so only holders bound afterwards pick up the new value.
     */
    var topMarginOffset = 0

    /**
     * Called on every bind with the holder's scroll view and the background colour already parsed
     * to an int.
     */
    var colorCallback: ((NestedScrollView, Int) -> Unit)? = null

    /**
     * Fired by the animated card's save button with that item's animation id and selected assets.
     */
    var animationClickCallback: ((String, List<AssetViewModel>) -> Unit)? = null

    /**
     * Fired when the animated card at adapter position 0 shows its animation, either after its
     * composition is built or after a bitmap fails to load.
     */
    var readyCallback: (() -> Unit)? = null

    /**
     * notifyDataSetChanged rebinds every visible holder without diffing, so every visible card
     * reloads its images and animation.
     */
    fun submitItems(items: List<ServedItemViewModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun getItems(): List<ServedItemViewModel> = items

    /**
     * The integer returned here comes back as viewType in createHolder and must match a LayoutIds
     * constant, or holder creation throws.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].layoutType.value
    }

    /**
     * A null tint hides the image. Any other value goes through Color.parseColor, which throws
     * IllegalArgumentException on a malformed string such as "red1".
     */
    private fun applyImageTint(binding: ServedTintBinding, tint: String?) = binding.run {
        image.setVisible(tint != null)
        if (tint != null) {
            image.imageTintList = ColorStateList.valueOf(Color.parseColor(tint))
        }
    }

    /**
     * The footer and brand text are visible only when hasFooter is true. The skipAnimation flag,
     * which callers fill with bind's reset, decides whether the footer's bottom margin is set to
     * the base margin.
     */
    private fun applyFooter(
        binding: ServedFooterBinding,
        viewModel: ServedCardInfo,
        skipAnimation: Boolean,
    ) = binding.run {
        footer.setVisible(viewModel.hasFooter)
        brandText.setVisible(viewModel.hasFooter)
        // When the footer is null, the previous text stays in the view but is hidden above. An
        // empty footer is set as text and also stays hidden.
        viewModel.footer?.let { footer.setHtmlTextWithLinks(it) }

        if (skipAnimation) {
            (footer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                brandText.context.resources.getDimensionPixelSize(DimenResources.baseMargin)
        }
    }

    /**
     * The title text is always set, even when empty; hasTitle only controls whether it is visible.
     */
    private fun applyTitle(binding: ServedTitleBinding, viewModel: ServedCardInfo) = binding.run {
        subtitle.setVisible(viewModel.hasTitle)
        subtitle.setHtmlTextWithLinks(viewModel.title)
    }

    /**
     * Null and "" are treated the same, so both count as no footer.
     */
    private val ServedCardInfo.hasFooter get() = footer.isNullOrEmpty().not()

    private val ServedCardInfo.hasTitle get() = title.isEmpty().not()

    /**
     * Each binding is inflated with attachToParent false, because RecyclerView attaches item views
     * itself.
     */
    fun createHolder(viewType: Int, layoutInflater: LayoutInflater, parent: ViewGroup): ServedHolder {
        return when (viewType) {
            LayoutIds.INTRO -> IntroHolder(
                ServedIntroBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            LayoutIds.TEXT_ONLY -> TextOnlyHolder(
                ServedTextOnlyBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            LayoutIds.IMAGE -> ImageHolder(
                ServedImageBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            LayoutIds.RECIPE -> RecipeHolder(
                ServedRecipeBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            LayoutIds.ANIMATED_CARD -> AnimatedCardHolder(
                ServedAnimatedCardBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            LayoutIds.OUTRO -> OutroHolder(
                ServedOutroBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            else -> throw NoWhenBranchMatchedException("invalid view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServedHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return createHolder(viewType, layoutInflater, parent)
    }

    /**
     * recycle runs before bind so the animated holder cancels and clears its old composition
     * first. reset is left at its default false on this path, so resetTextStyle never runs from
     * the adapter.
     */
    override fun onBindViewHolder(holder: ServedHolder, position: Int) {
        holder.recycle()
        holder.bind(items[position], topMarginOffset)
    }

    /**
     * Runs the same cleanup when a holder leaves the screen, so a scrapped animated card does not
     * keep its composition.
     */
    override fun onViewRecycled(holder: ServedHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Declared inner so holders can read the adapter's callbacks and use its private apply
     * helpers.
     */
    abstract inner class ServedHolder(binding: BaseBinding) : RecyclerView.ViewHolder(binding.root) {
        val rootView = binding.root

        /**
         * All image and bitmap loads of this holder go through this request manager, which is tied
         * to the item view's context.
         */
        val glideRequests = Glide.with(rootView.context)

        /**
         * Holders that keep the default null have their padding step skipped in resetTextStyle.
         */
        open val contentContainer: View? get() = null

        /**
         * Null until the first bind, which stores the title's layout top margin. resetTextStyle
         * sets it to 0, which drops the layout value: with a layout margin of 16 and an offset of
         * 24, the title gets 40 before a reset and 24 after it.
         */
        private var baseTopMargin: Int? = null

        private var imageRequest: RequestBuilder<Drawable>? = null

        /**
         * OutroHolder replaces this with a new TilesAdapter on every bind.
         */
        var adapterState = TilesAdapter(emptyList())

        /**
         * Set to true whenever an image or bitmap load starts.
         */
        var imageLoading = false

        /**
         * Invoked when a load succeeds or fails, and when the animated card shows its animation; a
         * cleared request does not invoke it.
         */
        var onImageLoaded: (() -> Unit)? = null

        abstract val scrollView: NestedScrollView

        abstract val titleView: GarrorioTextView

        /**
         * Runs only when bind is called with reset true. Besides the text style, it zeroes
         * baseTopMargin and resets the content padding to the base margin.
         */
        private fun resetTextStyle() {
            val dimen20 = 20f
            baseTopMargin = 0
            titleView.apply {
                includeFontPadding = false
                setTextSize(dimen20)
            }
            contentContainer?.run {
                updatePadding(
                    top = context.resources.getDimensionPixelSize(DimenResources.baseMargin)
                )
            }
        }

        open fun recycle() {}

        /**
         * Cancels the Glide request pending on this view, so a late result cannot land in a view
         * that now shows another item.
         */
        fun clearImage(imageView: ImageView) {
            glideRequests.clear(imageView)
        }

        /**
         * The view is cleared before the new request starts, so an older load cannot finish over
         * the new image. The optional modifier's options are applied on top of the default
         * request.
         */
        fun loadImage(
            imageView: ImageView,
            url: String?,
            applyModifier: (() -> BaseOptions<*>)? = null,
        ) {
            imageLoading = true
            clearImage(imageView)
            imageRequest = glideRequests.load(url)
            if (applyModifier != null) {
                imageRequest = imageRequest?.apply(applyModifier.invoke())
            }
            // A success and a failure both count as finished for onImageLoaded; on failure the
            // view shows whatever drawable Glide passes, which may be null.
            imageRequest?.loadWithCallbacks(
                onResourceReady = { resource, _ ->
                    imageView.setImageDrawable(resource)
                    onImageLoaded?.invoke()
                },
                onLoadFailed = {
                    imageView.setImageDrawable(it)
                    onImageLoaded?.invoke()
                },
                onLoadCleared = {
                    imageView.setImageDrawable(it)
                }
            )
        }

        open fun playAnimation() {}

        open fun pauseAnimation() {}

        open fun resumeAnimation() {}

        /**
         * Steps run in this order: optional reset, recording the base margin once, applying the
         * offset, setting the title, then the background. Recording the base before the offset
         * keeps repeated binds from adding the offset twice.
         */
        open fun bind(
            itemViewModel: ServedItemViewModel,
            topMarginOffset: Int,
            reset: Boolean = false,
        ) {
            val servedCardInfo = itemViewModel.cardInfo

            if (reset) {
                resetTextStyle()
            }

            if (baseTopMargin == null) {
                baseTopMargin = (titleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin
            }

            // Example: a recorded base of 16 with an offset of 24 gives a title top margin of 40,
            // and every later bind gives 40 again.
            baseTopMargin?.let {
                (titleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = it + topMarginOffset
            }

            titleView.setHtmlTextWithLinks(servedCardInfo.titleHtml)

            // parseColor throws IllegalArgumentException if backgroundColor is not a valid colour
            // string.
            val color = Color.parseColor(servedCardInfo.backgroundColor)
            rootView.setBackgroundColor(color)
            colorCallback?.invoke(scrollView, color)
        }
    }

    inner class TextOnlyHolder(private val binding: ServedTextOnlyBinding) : ServedHolder(binding) {
        private val tintBinding = ServedTintBinding.bind(binding.root)
        private val footerBinding = ServedFooterBinding.bind(binding.root)

        override val titleView = binding.textOnlyTitle

        override val scrollView = binding.scrollView

        override fun bind(
            itemViewModel: ServedItemViewModel,
            topMarginOffset: Int,
            reset: Boolean,
        ) {
            // The offset is replaced by 0, so text-only titles sit at their recorded base margin
            // whatever topMarginOffset is.
            super.bind(itemViewModel, 0, reset)
            itemViewModel.cardInfo.run {
                applyImageTint(tintBinding, imageTint)
                applyFooter(footerBinding, itemViewModel.cardInfo, reset)
            }
        }
    }

    inner class IntroHolder(private val binding: ServedIntroBinding) : ServedHolder(binding) {
        override val titleView = binding.introTitle

        override val scrollView = binding.scrollView

        private val imageView = binding.introImage

        private val footerView = binding.introFooter

        override fun bind(
            itemViewModel: ServedItemViewModel,
            topMarginOffset: Int,
            reset: Boolean,
        ) {
            super.bind(itemViewModel, topMarginOffset, reset)
            // This cast throws ClassCastException unless the item's layout type matches its
            // IntroItem subtype. The same holds for the casts in the other holders.
            val introViewModel = itemViewModel as ServedItemViewModel.IntroItem
            introViewModel.run {
                // Unlike applyFooter, a null footer here keeps the old text in view, because
                // visibility is not changed.
                cardInfo.footer?.let { footerView.setHtmlTextWithLinks(it) }
                loadImage(imageView, imageUrl)
            }
        }
    }

    inner class ImageHolder(private val binding: ServedImageBinding) : ServedHolder(binding) {
        private val tintBinding = ServedTintBinding.bind(binding.root)
        private val footerBinding = ServedFooterBinding.bind(binding.root)
        private val titleBinding = ServedTitleBinding.bind(binding.root)

        private val imageView = binding.image

        override val titleView = titleBinding.title

        override val scrollView = binding.scrollView

        override val contentContainer = binding.contentContainer

        override fun bind(
            itemViewModel: ServedItemViewModel,
            topMarginOffset: Int,
            reset: Boolean,
        ) {
            super.bind(itemViewModel, topMarginOffset, reset)
            val imageItem = itemViewModel as ServedItemViewModel.ImageItem
            itemViewModel.cardInfo.run {
                // The title, tint and footer are applied before the image request starts, so they
                // show while the image is still loading.
                applyTitle(titleBinding, this)
                applyImageTint(tintBinding, imageTint)
                applyFooter(footerBinding, this, reset)
                loadImage(imageView, imageItem.imageUrl)
            }
        }
    }

    inner class RecipeHolder(private val binding: ServedRecipeBinding) : ServedHolder(binding) {
        private val tintBinding = ServedTintBinding.bind(binding.root)
        private val footerBinding = ServedFooterBinding.bind(binding.root)
        private val titleBinding = ServedTitleBinding.bind(binding.root)

        private val imageView = binding.recipeImage

        private val recipeTitleView = binding.recipeTitle

        override val titleView = titleBinding.title

        override val scrollView = binding.scrollView

        override val contentContainer = binding.contentContainer

        override fun bind(
            itemViewModel: ServedItemViewModel,
            topMarginOffset: Int,
            reset: Boolean,
        ) {
            super.bind(itemViewModel, topMarginOffset, reset)
            val recipeItem = itemViewModel as ServedItemViewModel.RecipeItem
            val cardInfo = itemViewModel.cardInfo
            cardInfo.run {
                applyTitle(titleBinding, this)
                applyImageTint(tintBinding, imageTint)
                applyFooter(footerBinding, this, reset)
            }
            val recipe = recipeItem.recipe

            // Clearing first cancels any earlier load, so it cannot replace the placeholder later.
            fun showPlaceholder() {
                clearImage(imageView)
                imageView.setImageResource(ImageResources.placeholder)
            }

            // A recipe with an image URL loads that image. A recipe without one, or a missing
            // recipe, shows the placeholder, and recipe.name null becomes an empty title.
            if (recipe != null) {
                recipeTitleView.text = recipe.name ?: ""
                recipe.imageUrl?.let { image ->
                    loadImage(imageView, image) {
                        val radius = rootView.context.resources
                            .getDimensionPixelSize(DimenResources.imageRadius).toFloat()
                        // The same placeholder is used while loading and on error. The transform
                        // rounds only the two top corners (top-left, top-right, bottom-right,
                        // bottom-left), so a 12px radius gives 12, 12, 0, 0.
                        ImageOptions.placeholderOf(ImageResources.placeholder)
                            .error(ImageResources.placeholder)
                            .transform(
                                PartialRoundedCorners(
                                    radius,
                                    radius,
                                    0f,
                                    0f
                                )
                            )
                    }
                } ?: showPlaceholder()
            } else {
                showPlaceholder()
            }
        }
    }

    inner class AnimatedCardHolder(private val binding: ServedAnimatedCardBinding) :
        ServedHolder(binding) {
        /**
         * The number of bitmaps the current item expects; it is compared with the size of bitmaps
         * before building the composition.
         */
        private var imageCount = 0

        private val footerBinding = ServedFooterBinding.bind(binding.root)
        private val titleBinding = ServedTitleBinding.bind(binding.root)

        override val titleView = titleBinding.title

        override val scrollView = binding.scrollView

        override val contentContainer = binding.contentContainer

        private val cardLoadingView = binding.cardLoadingView

        private val animationView: LottieAnimationView = binding.animationView

        private val saveButton = binding.saveCollectionButton

        /**
         * Keyed by asset id, which is also the image id passed to updateBitmap on the composition.
         */
        private val bitmaps = mutableMapOf<String, Bitmap>()

        /**
         * These targets are kept so the next bind can cancel any bitmap loads still in flight.
         */
        private val bitmapRequests = mutableListOf<CustomTarget<Bitmap>>()

        /**
         * Hides the loading view and shows the animation paused. With reset set, it jumps to the
         * last frame via progress 1.
         */
        private fun showAnimation(reset: Boolean) {
            cardLoadingView.setVisible(false)
            animationView.run {
                setVisible(true)
                pauseAnimation()
                if (reset) {
                    setProgress(1f)
                }
            }
            if (bindingAdapterPosition == 0) {
                readyCallback?.invoke()
            }
            onImageLoaded?.invoke()
        }

        // Builds the composition only once every asset bitmap has been loaded.
        private fun checkAllBitmaps(animationJson: String, reset: Boolean) {
            // Example: with three assets, the second arrival sees 2 against 3 and returns, and the
            // third sees 3 and goes on. With no assets, 0 equals 0 and the composition is built at
            // once.
            if (bitmaps.size != imageCount) return
            // The null cache key means the parsed composition is not stored in Lottie's cache.
            CompositionLoader.fromJsonString(animationJson, null)
                .addListener { composition ->
                    animationView.setComposition(composition)
                    // Bitmaps are applied after setComposition, because updateBitmap works on the
                    // composition now set on the view.
                    bitmaps.forEach { (id, bitmap) ->
                        animationView.updateBitmap(id, bitmap)
                    }
                    showAnimation(reset)
                }
        }

        /**
         * Playback stops, the drawable's composition is released, and Lottie's composition cache
         * is cleared for the whole context, not just this card.
         */
        override fun recycle() {
            super.recycle()
            animationView.cancelAnimation()
            val animation = animationView.drawable as? LottieDrawable
            animation?.clearComposition()
            System.gc()
            CompositionLoader.clearCache(animationView.context)
        }

        override fun playAnimation() {
            animationView.playAnimation()
        }

        override fun pauseAnimation() {
            animationView.pauseAnimation()
        }

        override fun resumeAnimation() {
            // A card already on its final frame stays there instead of being resumed.
            if (animationView.frame.toFloat() == animationView.maxFrame) return
            animationView.resumeAnimation()
        }

        override fun bind(
            itemViewModel: ServedItemViewModel,
            topMarginOffset: Int,
            reset: Boolean,
        ) {
            super.bind(itemViewModel, topMarginOffset, reset)
            itemViewModel as ServedItemViewModel.AnimationItem
            itemViewModel.run {
                val assetList = assets
                // This is set before any request starts, so checkAllBitmaps compares the map
                // against this item's count.
                imageCount = assetList.size
                cardLoadingView.applyColorFilter(
                    Color.parseColor(cardInfo.loadingColor)
                )

                cardLoadingView.setVisible(true)
                animationView.setVisible(false)

                saveButton.setVisible(saveable)
                // The listener reads animationId and selectedAssets at click time, and the
                // non-null assertions throw if either is null then.
                saveButton.setOnClickListener {
                    animationClickCallback?.invoke(
                        animationId!!,
                        selectedAssets!!
                    )
                }

                cardInfo.run {
                    applyTitle(titleBinding, this)
                    applyFooter(footerBinding, this, reset)
                }

                imageLoading = true
                // The previously bound item's requests are cancelled and its bitmaps cleared before
                // the new requests start, so none of them can count toward this item's total.
                bitmapRequests.forEach(glideRequests::clear)
                bitmapRequests.clear()
                bitmaps.clear()

                // A failed asset never reaches bitmaps, so the count stays short; the failure
                // callback shows the animation view directly instead.
                assetList.forEach { asset ->
                    bitmapRequests += glideRequests
                        .asBitmap()
                        .load(asset.url)
                        .loadWithCallbacks(
                            onResourceReady = { resource, _ ->
                                bitmaps[asset.id!!] = resource
                                checkAllBitmaps(animationJson, reset)
                            },
                            onLoadFailed = {
                                showAnimation(reset)
                            }
                        )
                }

                // An empty asset list fires no callbacks, so the composition is built here
                // directly.
                if (assetList.isEmpty()) {
                    checkAllBitmaps(animationJson, reset)
                }
            }
        }
    }

    inner class OutroHolder(private val binding: ServedOutroBinding) : ServedHolder(binding) {
        private val footerBinding = ServedFooterBinding.bind(binding.root)

        private val imageView = binding.outroImage

        private val tilesView = binding.tiles

        override val titleView = binding.outroTitle

        override val scrollView = binding.scrollView

        override val contentContainer = binding.contentContainer

        override fun bind(
            itemViewModel: ServedItemViewModel,
            topMarginOffset: Int,
            reset: Boolean,
        ) {
            super.bind(itemViewModel, topMarginOffset, reset)

            itemViewModel as ServedItemViewModel.OutroItem
            itemViewModel.run {
                val servedCardInfo = itemViewModel.cardInfo

                val servedCardsList = servedCardTilesInfo

                // A new tiles adapter is created and attached on every bind, replacing the one
                // from the previous item.
                adapterState = TilesAdapter(servedCardsList)
                tilesView.adapter = adapterState

                applyFooter(
                    footerBinding,
                    servedCardInfo,
                    reset,
                )

                // The image loads last, after the tiles and footer are set.
                loadImage(imageView, imageUrl)
            }
        }
    }
}
