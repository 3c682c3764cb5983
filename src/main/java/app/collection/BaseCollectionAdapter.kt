/*
 * Feeds a RecyclerView from one Collection2: getItemViewType turns each item's type into a layout,
 * onCreateViewHolder inflates it, and a subclass picks the holder in createItemViewHolder.
 * setCollection swaps the data and then calls onCollectionChanged, so the subclass decides how to
 * notify the list. Both recipe holders read their item from collection by position at bind time,
 * and they route clicks to the two optional listeners. context is set only when the first holder
 * is created, so anything that reads it, such as recipeCountText, depends on that having happened.
 */
package app.collection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding as BaseBinding
import app.collections2.CollectionErrorState
import app.collections2.Strings
import app.collections2.databinding.ErrorBinding
import app.collections2.databinding.RecipeItemBinding
import app.collections2.model.Collection2
import app.collections2.model.CollectionItem
import app.collections2.model.CollectionItemType
import app.recipe.databinding.RecipeCardContentBinding
import app.recipe.databinding.RecipeItemContentBinding
import app.rx.applyBackgroundColor
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garrorio.uicomponents.android.ViewUtils

/**
 * Subclasses supply getItemCount, a holder for each view type and the refresh strategy; all other
 * members work off the shared collection.
 */
abstract class BaseCollectionAdapter :
    RecyclerView.Adapter<BaseCollectionAdapter.BaseViewHolder>() {

    /**
     * It can be replaced only through setCollection, so every replacement passes through
     * onCollectionChanged.
     */
    var collection: Collection2? = null
        private set
    /**
     * It is assigned from the parent in onCreateViewHolder; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    private var itemClickListener: ((CollectionItem.Recipe) -> Unit)? = null
    private var menuClickListener: ((CollectionItem.Recipe) -> Unit)? = null

    val recipeCount get() = recipes.size

    /**
     * recipeCount picks the plural form and is also the inserted number; with 3 recipes, the
     * quantity is 3 and the argument is "3".
     */
    val recipeCountText: String
        get() = context.resources.getQuantityString(
            Strings.RECIPE_COUNT,
            recipeCount,
            recipeCount.toString()
        )

    /**
     * Recomputed on every access, it keeps LEGACY_RECIPE and RECIPE items in collection order and
     * casts them, so both types must be CollectionItem.Recipe or the cast throws; it is empty when
     * no collection is set.
     */
    val recipes: List<CollectionItem.Recipe>
        get() = collection?.items
            ?.filter { it.type == CollectionItemType.LEGACY_RECIPE || it.type == CollectionItemType.RECIPE }
            ?.map { it as CollectionItem.Recipe }
            ?: emptyList()

    abstract fun createItemViewHolder(viewType: Int, layout: View): BaseViewHolder
    abstract fun onCollectionChanged(sizeChanged: Boolean)

    /**
     * This runs for every bind; the default delegates straight to the holder.
     */
    open fun bind(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    open override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        context = parent.context
        // viewType is used directly as a layout resource id, because getItemViewType returns the
        // item type's viewType.
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)

        return createItemViewHolder(viewType, view)
    }

    fun getMenuClickListener() = menuClickListener

    fun getItemClickListener() = itemClickListener

    fun setMenuClickListener(g: ((CollectionItem.Recipe) -> Unit)?) {
        menuClickListener = g
    }

    fun setItemClickListener(f: ((CollectionItem.Recipe) -> Unit)?) {
        itemClickListener = f
    }

    /**
     * The counts are compared before the new value is stored. With no previous collection the left
     * side is null, so sameSize is false and sizeChanged is true. Going from 4 items to 4 items
     * gives sizeChanged false.
     */
    fun setCollection(collection: Collection2) {
        // Subclasses are told whether the number of items changed
        val sameSize = this.collection?.items?.size == collection.items.size
        this.collection = collection
        onCollectionChanged(!sameSize)
    }

    override fun getItemViewType(position: Int): Int {
        // Throws when no collection is set; CollectionAdapter reports a count of 0 in that case,
        // so the list asks for no view types.
        return collection!!.items[position].type.viewType
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bind(holder, position)
    }

    /**
     * Accepts any ViewBinding and attaches the holder to its root view.
     */
    abstract class BaseViewHolder(binding: BaseBinding) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(position: Int)
    }

    inner class RecipeViewHolder(binding: RecipeItemBinding) : BaseViewHolder(binding) {
        private val contentBinding = RecipeItemContentBinding.bind(binding.recipeItemContent)
        private val rootView: View = contentBinding.root

        private val titleView = contentBinding.recipeTitle
        private val imageView = contentBinding.recipeImage
        private val menuButton: View = contentBinding.menuButton
        private val downloadIndicator = contentBinding.downloadIndicator
        private val downloadIndicatorShadow: View = contentBinding.downloadIndicatorShadow
        private val recipeIndicator: View = contentBinding.recipeIndicator
        private val profileImage = contentBinding.profileImage
        private val workStatusView = contentBinding.createdRecipesWorkStatus

        override fun bind(position: Int) {
            // The item is looked up at bind time rather than cached, so a rebind after
            // setCollection shows the new data. The cast throws if the position holds a non-recipe
            // item or the collection is null.
            val recipe = collection?.items?.get(position) as CollectionItem.Recipe

            titleView.text = recipe.title

            Glide.with(imageView.context)
                .load(recipe.imageUrl)
                .apply(
                    RequestOptions
                        .placeholderOf(CollectionErrorState.PLACEHOLDER)
                        .error(CollectionErrorState.PLACEHOLDER)
                )
                .into(imageView)

            // Listeners are set again on every bind, so a recycled row reports its current recipe.
            rootView.setOnClickListener { onItemClick(recipe, it) }
            menuButton.setOnClickListener { onMenuClick(recipe, it) }

            // The download indicator shows only for editable collections, and then only for
            // selected or pending recipes; the else branch hides it again.
            val isVisible = collection?.isEditable ?: false
            ViewUtils.setVisible(downloadIndicator, isVisible)
            ViewUtils.setVisible(downloadIndicatorShadow, isVisible)

            if (recipe.isSelected) {
                downloadIndicator.setImageResource(CollectionErrorState.DOWNLOAD_ICON)
            } else if (recipe.isPending) {
                downloadIndicator.setImageResource(CollectionErrorState.DOWNLOAD_ICON)
            } else {
                ViewUtils.setVisible(downloadIndicator, false)
                ViewUtils.setVisible(downloadIndicatorShadow, false)
            }

            recipeIndicator.applyBackgroundColor(recipe.indicatorColor)

            ViewUtils.setVisible(profileImage, recipe.profileImageUrl != null)
            Glide.with(profileImage.context)
                .load(recipe.profileImageUrl)
                .apply(
                    RequestOptions
                        .placeholderOf(CollectionErrorState.PROFILE_PLACEHOLDER)
                        .error(CollectionErrorState.PROFILE_PLACEHOLDER)
                )
                .into(profileImage)

            ViewUtils.setVisible(workStatusView, recipe.isWorkInProgress)
        }
    }


    /**
     * A card layout for recipes, reached through an ErrorBinding whose recipeCardContent holds the
     * card views.
     */
    inner class RecipeCardViewHolder(binding: ErrorBinding) :
        BaseViewHolder(binding) {
        private val contentBinding = RecipeCardContentBinding.bind(binding.recipeCardContent)
        private val rootView: View = contentBinding.root

        private val titleView = contentBinding.recipeTitle
        private val imageView = contentBinding.recipeImage
        private val menuButton: View = contentBinding.menuButton
        private val profileImage = contentBinding.profileImage
        private val workStatusView = contentBinding.createdRecipesWorkStatus
        private val totalTimeView = contentBinding.totalTime
        private val creatorNameView = contentBinding.creatorName
        private val backgroundView: View = contentBinding.backgroundAuthorInfo

        override fun bind(position: Int) {
            // Same lookup and cast rules as RecipeViewHolder.bind.
            val recipe = collection?.items?.get(position) as CollectionItem.Recipe

            titleView.text = recipe.title
            totalTimeView.text = recipe.totalTime

            Glide.with(imageView.context)
                .load(recipe.imageUrl)
                .apply(
                    RequestOptions
                        .placeholderOf(CollectionErrorState.PLACEHOLDER)
                        .error(CollectionErrorState.PLACEHOLDER)
                )
                .into(imageView)

            rootView.setOnClickListener { onItemClick(recipe, it) }
            menuButton.setOnClickListener { onMenuClick(recipe, it) }

            ViewUtils.setVisible(profileImage, recipe.profileImageUrl != null)
            Glide.with(profileImage.context)
                .load(recipe.profileImageUrl)
                .apply(
                    RequestOptions
                        .placeholderOf(CollectionErrorState.PROFILE_PLACEHOLDER)
                        .error(CollectionErrorState.PROFILE_PLACEHOLDER)
                )
                .into(profileImage)

            // The creator name and its background panel are shown together, and only for a
            // non-empty name.
            val isCreatorVisible = !recipe.creatorName.isNullOrEmpty()
            ViewUtils.setVisible(creatorNameView, isCreatorVisible)
            creatorNameView.text = recipe.creatorName
            ViewUtils.setVisible(backgroundView, isCreatorVisible)
            ViewUtils.setVisible(workStatusView, recipe.isWorkInProgress)
        }
    }


    /**
     * Both click paths pass on just the recipe; nothing happens while the matching listener is
     * null.
     */
    private fun onItemClick(item: CollectionItem.Recipe, view: View) {
        itemClickListener?.invoke(item)
    }

    private fun onMenuClick(item: CollectionItem.Recipe, view: View) {
        menuClickListener?.invoke(item)
    }
}
