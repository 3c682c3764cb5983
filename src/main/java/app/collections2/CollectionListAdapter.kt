package app.collections2

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.rx.ContextUtils
import com.garrorio.uicomponents.android.ViewUtils as DensityUtils
import androidx.viewbinding.ViewBinding as BaseBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garrorio.uicomponents.android.ViewUtils
import databinding.ItemCollectionBinding
import databinding.PlaceholderBinding
import databinding.SearchBarBinding
import databinding.SortHeaderBinding
import model.CollectionItem2
import app.recipes.RecipeCollection.CollectionType
import model.HeaderItem
import model.ListItem

class CollectionListAdapter : RecyclerView.Adapter<CollectionListAdapter.BaseViewHolder>() {
    private lateinit var glide: RequestManager

    var onItemClick: ((CollectionItem2) -> Unit)? = null
    var onSearchClick: ((View) -> Unit)? = null
    var onSortClick: (() -> Unit)? = null

    private var items: List<ListItem> = emptyList()

    companion object {
        private const val NUMBER_PAYLOAD = "NUMBER_PAYLOAD"
    }

    //region public methods
    fun submitCollections(collections: List<ListItem>) {
        // if size is different then item will be added or removed so notify number change
        if (collections.size != items.size) notifyItemChanged(0, NUMBER_PAYLOAD)

        val newItems = collections.map { item -> item.unwrap() }
        // The diff must be computed against the old items before they are overwritten. Without it,
        // DiffUtil could not tell which rows were moved, added or removed.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, newItems))
        // Replace items before dispatching, because every rebind triggered by the diff reads items
        // by position and must see the new list.
        items = newItems

        diffResult.dispatchUpdatesTo(this)
    }
    //endregion

    private fun RequestBuilder<Drawable>.withRoundedCorners(rounded: Boolean): RequestBuilder<Drawable> {
        if (rounded) {
            // The 4 dp radius is converted to pixels at the device density, for example 8 px at
            // density 2.0. Non-rounded requests are returned unchanged.
            return transform(RoundedCorners(DensityUtils.dpToPx(4f).toInt()))
        }
        return this
    }

    // Shows the recipe or collection count, worded for collections or for recipes.
    private fun bindCount(view: TextView, count: Int, isCollectionList: Boolean) {
        val quantityString = view.context.resources.getQuantityString(
            if (isCollectionList) Strings.collectionCount else Strings.recipeCount,
            count
        )
        // The count chooses the plural form, then is inserted as text. For example, 1 and 5 select
        // different wordings.
        view.text = String.format(quantityString, count.toString())
    }

    private fun bindImage(view: ImageView, url: String?, rounded: Boolean = false) {
        // Clearing first means a recycled view cannot receive the result of a request made for an
        // earlier item.
        glide.clear(view)
        val request = glide.load(url).apply(RequestOptions.placeholderOf(Drawables.placeholder).error(Drawables.placeholder))
        request.withRoundedCorners(rounded).into(view)
        // Clips the loaded image to the view's outline.
        view.clipToOutline = true
    }

    // Built-in collection types show a fixed icon, all others load the cover image.
    private fun bindTypeImage(view: ImageView, type: CollectionType, url: String? = null) {
        // Clearing stops a pending cover load from a recycled row from replacing the fixed icon.
        glide.clear(view)
        when (type) {
            CollectionType.BOOKMARK -> setTypeIcon(view, Drawables.bookmarkIcon)
            CollectionType.RECENTLY_VIEWED -> setTypeIcon(view, Drawables.recentlyViewedIcon)
            CollectionType.CUSTOMER_RECIPES -> setTypeIcon(view, Drawables.galtaRexIcon)
            CollectionType.COOKING_HISTORY -> setTypeIcon(view, Drawables.melleLiaIcon)
            CollectionType.COLLECTION_LIST -> setTypeIcon(view, Drawables.collectionListIcon)
            else -> {
                bindImage(view, url)
                // Resets the padding that setTypeIcon may have left on a recycled view, so cover
                // images fill the view.
                view.setPadding(0, 0, 0, 0)
            }
        }
        view.clipToOutline = true
    }

    private fun setTypeIcon(view: ImageView, iconRes: Int) {
        view.setImageResource(iconRes)
        val padding = view.context.resources.getDimensionPixelSize(Dimens.typeIconPadding)
        view.setPadding(padding, padding, padding, padding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: List<Any?>) {
        when {
            // No payload means a full bind. DiffUtil dispatches without payloads here, so content
            // changes always rebind fully.
            payloads.isEmpty() -> onBindViewHolder(holder, position)
            else -> for (payload in payloads) {
                // Only the header reacts to NUMBER_PAYLOAD. Any other payload, or this payload on
                // another holder type, leaves the row unchanged without a full rebind.
                if (payload == NUMBER_PAYLOAD && holder is HeaderViewHolder) holder.updateCounter()
            }
        }
    }

    /**
     * Header items supply their own view type. Everything else is bound as a collection item.
     */
    override fun getItemViewType(position: Int): Int = (items[position] as? HeaderItem)?.viewType() ?: ViewTypes.collectionItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Binding needs a created holder, so glide is always set before any bind reads it. Each
        // new holder reassigns it from the parent's context.
        glide = Glide.with(parent.context)

        return when (viewType) {
            ViewTypes.sortHeader -> HeaderViewHolder(SortHeaderBinding.inflate(inflater, parent, false))
            ViewTypes.emptyPlaceholder -> EmptyViewHolder(PlaceholderBinding.inflate(inflater, parent, false))
            ViewTypes.searchBar -> SearchViewHolder(SearchBarBinding.inflate(inflater, parent, false))
            else -> CollectionViewHolder(ItemCollectionBinding.inflate(inflater, parent, false))
        }
    }

    class DiffCallback(
        private val oldList: List<ListItem>,
        private val newList: List<ListItem>
    ) : DiffUtil.Callback() {
        /**
         * Rows count as the same entity when their contentId matches, even if other fields
         * changed.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].contentId() == newList[newItemPosition].contentId()

        /**
         * Contents compare with equals, so any differing field triggers a rebind of that row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun getNewListSize(): Int = newList.size
        override fun getOldListSize(): Int = oldList.size
    }

    /**
     * Base abstract ViewHolder that defines the contract for binding a position
     * to a UI item.
     */
    abstract class BaseViewHolder(binding: BaseBinding) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(position: Int)
    }

    /**
     * Represents an empty state view in a RecyclerView adapter.
     */
    internal class EmptyViewHolder(binding: PlaceholderBinding) : BaseViewHolder(binding) {
        override fun bind(position: Int) = Unit
    }

    /**
     * ViewHolder responsible for binding a collection item (`CollectionItem2`) into the UI.
     *
     *  - Single / dual / triple image grid layout
     *  - Optional stack image preview (for COLLECTION_LIST type)
     *  - Offline/download indicators
     *  - Selection indicators for premium items
     *  - Dynamic image loading based on type and available covers
     *
     * The class uses `ViewBinding` for accessing layout elements and defers
     * image loading to the parent adapter via Glide.
     */
    inner class CollectionViewHolder(
        binding: ItemCollectionBinding
    ) : BaseViewHolder(binding) {
        private val root = binding.root

        // Recipe list item views
        private val recipeListTitle: TextView = binding.recipeListTitle
        private val recipeGridView: CardView = binding.recipeGridView
        private val stackImage1: ImageView = binding.stackImage1
        private val stackImage2: ImageView = binding.stackImage2
        private val stackImage3: ImageView = binding.stackImage3

        // Recipe grid view
        private val recipeListImage1: ImageView = binding.recipeListImage1
        private val recipeListImage2: ImageView = binding.recipeListImage2
        private val recipeListImage3: ImageView = binding.recipeListImage3
        private val recipeListCount: TextView = binding.recipeListCount
        private val downloadIndicator: ImageView = binding.downloadIndicator
        private val selectedIndicator: ImageView = binding.selectedIndicator
        private val context = binding.root.context

        /**
         * Binds the provided image URLs to the stack image views.
         *
         * The layout is resolved with `CoverLayout.forImageCount()`, then visibility, dimensions
         * and image URLs are adjusted accordingly. The stack images are filled in reverse order,
         * so `imageUrls[0]` goes to the last visible stack image.
         *
         * Each `ImageView` dimension is determined by predefined resource values in `Dimens`.
         *
         * @param imageUrls The list of image URLs to display in the stack.
         */
        private fun bindStackImages(imageUrls: List<String>) {
            val layout = CoverLayout.forImageCount(imageUrls.size)

            when (layout) {
                CoverLayout.TRIPLE -> {
                    val formatImageSize = context.resources.getDimension(Dimens.tripleStackImageSize).toInt()
                    stackImage1.apply {
                        ViewUtils.setVisible(this, true)
                        layoutParams.apply { height = formatImageSize; width = formatImageSize }
                        // Filling runs in reverse: with three URLs, imageUrls[2] goes to
                        // stackImage1 and imageUrls[0] goes to stackImage3.
                        bindImage(stackImage1, imageUrls[2], true)
                    }

                    stackImage2.apply {
                        ViewUtils.setVisible(this, true)
                        layoutParams.apply { height = formatImageSize; width = formatImageSize }
                        bindImage(stackImage2, imageUrls[1], true)
                    }

                    stackImage3.apply {
                        ViewUtils.setVisible(this, true)
                        layoutParams.apply { height =formatImageSize; width = formatImageSize }
                        bindImage(stackImage3, imageUrls[0], true)
                    }
                }

                CoverLayout.COUPLE -> {
                    val formatImageSize = context.resources.getDimension(Dimens.coupleStackImageSize).toInt()
                    // Two covers use only the first two stack views, so the third is hidden in
                    // case a recycled row showed it.
                    ViewUtils.setVisible(stackImage3, false)
                    stackImage1.apply {
                        layoutParams.apply { height = formatImageSize; width = formatImageSize }
                        ViewUtils.setVisible(this, true)
                        bindImage(stackImage1, imageUrls[1], true)
                    }

                    stackImage2.apply {
                        layoutParams.apply { height = formatImageSize; width = formatImageSize }
                        ViewUtils.setVisible(this, true)
                        bindImage(stackImage2, imageUrls[0], true)
                    }
                }
                CoverLayout.SINGLE, CoverLayout.NONE -> {
                    val formatImageSize = context.resources.getDimension(Dimens.singleStackImageSize).toInt()
                    stackImage1.apply {
                        layoutParams.height = formatImageSize
                        layoutParams.width = formatImageSize
                        ViewUtils.setVisible(this, true)
                        bindImage(stackImage1, imageUrls.first())
                    }
                    ViewUtils.setVisible(stackImage2, false)
                    ViewUtils.setVisible(stackImage3, false)
                }
            }
        }

        /**
         * Binds image sources to the list of stack image views based on the given layout configuration.
         * The method ensures that only relevant image views are shown and properly sized
         * according to the predefined layout type.
         * It does not load image content directly but only adjusts the layout dimensions
         * and visibility depending on the number of images.
         *
         * @param layout The layout descriptor determining which image views should be visible.
         */
        private fun bindListImages(layout: CoverLayout) {
            val size = context.resources.getDimension(Dimens.listImageSize).toInt()
            when (layout) {
                CoverLayout.TRIPLE -> {
                    ViewUtils.setVisible(recipeListImage2, true)
                    ViewUtils.setVisible(recipeListImage3, true)
                    recipeListImage1.apply {
                        layoutParams.apply { height = 0; width = 0 }
                    }
                    recipeListImage2.apply {
                        layoutParams.apply { height = 0; width = 0 }
                    }
                }

                CoverLayout.SINGLE, CoverLayout.NONE -> {
                    ViewUtils.setVisible(recipeListImage2, false)
                    ViewUtils.setVisible(recipeListImage3, false)
                    recipeListImage1.layoutParams.apply {
                        width = size
                        height = size
                    }
                }

                CoverLayout.COUPLE -> {
                    recipeListImage2.apply {
                        ViewUtils.setVisible(this, true)
                        layoutParams.width = size
                    }
                    ViewUtils.setVisible(recipeListImage3, false)
                    this.recipeListImage1.layoutParams.apply {
                        width = 0
                        height = 0
                    }
                }
            }
        }

        // Binds image URLs and placeholders to list item images based on the current cover layout.
        private fun bindListImagesWithUrls(data: CollectionItem2, layout: CoverLayout) {
            // With NONE no URL is passed, so built-in types still get their icon and other types
            // load with a null URL.
            when (layout) {
                CoverLayout.TRIPLE -> {
                    bindTypeImage(recipeListImage1, data.type(), data.imageUrls()[0])
                    bindTypeImage(recipeListImage2, data.type(), data.imageUrls()[1])
                    bindTypeImage(recipeListImage3, data.type(), data.imageUrls()[2])
                }
                CoverLayout.COUPLE -> {
                    bindTypeImage(recipeListImage1, data.type(), data.imageUrls()[0])
                    bindTypeImage(recipeListImage2, data.type(), data.imageUrls()[1])
                }
                CoverLayout.SINGLE -> bindTypeImage(recipeListImage1, data.type(), data.imageUrls()[0])
                CoverLayout.NONE -> bindTypeImage(recipeListImage1, data.type())
            }
        }

        private fun invokeItemClick(data: CollectionItem2, view: View) {
            onItemClick?.invoke(data)
        }

        /**
         * Binds the given [CollectionItem2] data to the view holder.
         *
         * Responsible for updating title, displayed covers, styling, and interaction states.
         *
         * This method:
         *  - Sets the title text on the list.
         *  - If the item is a COLLECTION_LIST with covers, binds stack images; otherwise shows single grid view.
         *  - Resolves number of visible cover images and selects the appropriate layout style.
         *  - Delegates image loading to the parent adapter.
         *  - Forwards clicks on the item to [onItemClick].
         *  - Handles download/share indicators and selection state coloring based on premium status.
         *
         * @param position The position of the item in the adapter's data set.
         */
        override fun bind(position: Int) {
            // Every item that is not a HeaderItem must be a CollectionItem2, since getItemViewType
            // sends all other items here and this cast throws otherwise.
            val data = items[position] as CollectionItem2
            recipeListTitle.text = data.title()

            val isCollectionListType = data.type() == CollectionType.COLLECTION_LIST
            val imgUrlsCount = data.covers().count()
            // Stacked covers appear only for COLLECTION_LIST items that have at least one cover
            // and whose typeName matches. This guarantees bindStackImages never gets an empty
            // list.
            if (isCollectionListType && imgUrlsCount != 0 && data.typeName() == "COLLECTION_LIST") {
                ViewUtils.setVisible(recipeGridView, false)
                bindStackImages(data.covers())
            } else {
                ViewUtils.setVisible(recipeGridView, true)
                // Recycled holders may still show stack images from an earlier stacked item, so
                // all three are hidden again.
                ViewUtils.setVisible(stackImage1, false)
                ViewUtils.setVisible(stackImage2, false)
                ViewUtils.setVisible(stackImage3, false)
            }

            // The grid layout comes from imageUrls, which is separate from the covers used for the
            // stack. Four or more URLs give SINGLE.
            val layout = CoverLayout.forImageCount(data.imageUrls().count())
            bindListImages(layout)
            bindListImagesWithUrls(data, layout)
            bindCount(recipeListCount, data.count(), data.type() == CollectionType.COLLECTION_LIST)
            // The listener is replaced on every bind so that clicks report the item currently
            // shown, not one from before recycling.
            root.setOnClickListener { view -> invokeItemClick(data, view) }

            // Visibility follows showDownloadIndicator alone. When the item is neither offline nor
            // shared, the icon image is left as it was.
            ViewUtils.setVisible(downloadIndicator, data.showDownloadIndicator())
            when {
                data.isAvailableOffline() -> downloadIndicator.setImageResource(Drawables.downloadIndicatorIcon)
                data.isShared() -> downloadIndicator.setImageResource(Drawables.downloadIndicatorIcon)
            }

            // isPremium() must not be null for bound collection items, because !! throws
            // NullPointerException on null.
            if (data.isPremium()!! && ContextUtils.isSelectionEnabled(root.context)) {
                selectedIndicator.visibility = View.VISIBLE
                recipeListTitle.setTextColor(root.context.getColor(Colors.selectedTitle))
            } else {
                selectedIndicator.visibility = View.GONE
                recipeListTitle.setTextColor(root.context.getColor(Colors.defaultTitle))
            }
        }
    }

    /**
     * Header view holder that shows:
     *
     *  - Sort button
     *  - Total collection counter
     *  - Forwards click events to the outer adapter
     *
     * Also updates the counter dynamically through [updateCounter].
     */
    inner class HeaderViewHolder(binding: SortHeaderBinding) : BaseViewHolder(binding) {
        private val sortLabel = binding.sortLabel
        private val collectionCounter = binding.collectionCounter

        init {
            val drawable = ContextCompat.getDrawable(binding.root.context, Drawables.sortIcon)

            // When the icon cannot be loaded, the sort label is shown without a drawable.
            drawable?.let {
                it.setBounds(0, 0, binding.root.resources.getDimensionPixelSize(Dimens.sortIconWidth), binding.root.resources.getDimensionPixelSize(Dimens.sortIconHeight))
                val tint =
                    ContextCompat.getColor(binding.root.context, Colors.sortIconTint)
                // SRC_IN keeps the icon's shape and replaces its colour with the tint.
                it.setColorFilter(tint, PorterDuff.Mode.SRC_IN)

                sortLabel.setCompoundDrawables(it, null, null, null)
            }
        }

        override fun bind(position: Int) {
            updateCounter()
            sortLabel.setOnClickListener { onSortClick?.invoke() }
        }

        fun updateCounter() {
            // Only CollectionItem2 entries are counted, so the header, search bar and placeholder
            // rows never add to the total.
            val numOfColl = items.filterIsInstance<CollectionItem2>().size

            collectionCounter.text =
                collectionCounter.resources.getQuantityString(Strings.collectionCount, numOfColl, numOfColl.toString())
        }
    }

    /**
     * ViewHolder for the custom search bar with a sort button.
     *
     * This view allows the user to:
     *  - Tap the search field (text input is disabled, the click is forwarded to [onSearchClick])
     *  - Tap a sort icon to trigger a sorting action
     *
     */
    inner class SearchViewHolder(binding: SearchBarBinding) : BaseViewHolder(binding) {
        private val searchTextView = binding.searchTextView
        private val sortImageView = binding.sortImageView

        override fun bind(position: Int) {
            // TYPE_NULL stops the field from taking typed input, so tapping it only forwards the
            // click.
            searchTextView.inputType = InputType.TYPE_NULL

            searchTextView.setOnClickListener { view ->
                onSearchClick?.invoke(view)
            }
            sortImageView.setOnClickListener { view ->
                onSortIconClick(view)
            }
        }

        private fun onSortIconClick(view: View) {
            onSortClick?.invoke()
        }
    }
}
