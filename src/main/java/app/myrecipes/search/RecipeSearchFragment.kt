/*
 * Drives a recipe search screen: text typed in the search field flows through a TextWatcher into
 * the presenter, which calls back showSearchResult or showEmptyState to fill the grid or show the
 * empty view. Views and the adapter are built in onCreateView and onViewCreated, while input and
 * adapter listeners are attached in onResume and detached in onPause, so the screen reacts to
 * input only while resumed. The query is kept in the saved instance state and replayed to the
 * presenter in onViewCreated. Item taps start a detail action, and menu taps open an action sheet
 * whose entries depend on recipe state the presenter loads.
 */
package app.myrecipes.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.Transition
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.SimpleItemAnimator
import app.collection.BaseCollectionAdapter
import app.collection.CollectionAdapter
import app.collection.GridSpacingDecoration
import app.collections2.model.Collection2
import app.collections2.ActivityLayouts
import app.collections2.CollectionErrorState
import app.collections2.ProgressViewId
import app.collections2.applySpanSize
import app.collections2.handleMenuAction
import app.databinding.FragmentSearchBinding
import app.di.modules.DefaultTransitionListener
import app.logging.Logger
import app.menu.ListAddAction
import app.menu.MenuItem2
import app.menu.addBookmarkItem
import app.menu.addCookTodayItem
import app.menu.addCreatedRecipeItem
import app.rx.focusAndShowKeyboard
import app.rx.hideKeyboard
import app.rx.requireContextOrThrow
import app.rx.setOnRightDrawableClickListener
import app.tracking.TrackingEvent
import com.evromex.android.foundation.presentation.detailinfo.MideVioDetailInfo
import app.presenter.base.MvpActivity
import app.presenter.base.MvpFragment
import com.garrorio.uicomponents.android.setVisible
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class RecipeSearchFragment : MvpFragment(), SearchView {

    /**
     * Resolved lazily by Koin on first access, with this fragment and its context as parameters,
     * so it must not be read before the fragment is attached to a context.
     */
    override val presenter: MyRecipesSearchPresenter by inject { parametersOf(this, requireContextOrThrow()) }

    private lateinit var binding: FragmentSearchBinding
    private lateinit var adapter: BaseCollectionAdapter

    private lateinit var searchTextChangeListener: TextWatcher

    /**
     * The binding is assigned here and read by every later callback, so none of them may run
     * before the view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also removed here because the listener removes itself only when the transition ends,
        // which may never happen if the fragment is destroyed first.
        requireActivity().window.enterTransition.removeListener(transitionListener)
    }

    override fun showSearchResult(collection: Collection2) {
        Logger.log("update searched ${collection.items.size} collection")
        adapter.setCollection(collection)
    }

    /**
     * Exactly one of the two views is visible: true shows the empty view and hides the list, false
     * does the opposite.
     */
    override fun showEmptyState(showEmptyView: Boolean) {
        binding.emptyState.setVisible(showEmptyView)
        binding.recyclerView.setVisible(showEmptyView.not())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = this.activity as MvpActivity
        activity.setSupportActionBar(findToolbar())
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        adapter = CollectionAdapter()
        val rv = binding.recyclerView
        rv.adapter = adapter
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The list stays hidden until its first layout has applied the span size and spacing.
        rv.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Layout passes that leave a zero width or height are skipped, so span size is
                    // computed only from a real measured size.
                    if (rv.measuredWidth <= 0 || rv.measuredHeight <= 0) {
                        return
                    }
                    // The listener removes itself first, so this setup runs once even though
                    // global layout fires on every pass.
                    rv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    rv.setVisible(false)
                    rv.applySpanSize()
                    rv.requestLayout()
                    rv.addItemDecoration(GridSpacingDecoration())
                    // The list is shown again 100 milliseconds later, after the relayout with the
                    // new span size and decoration.
                    rv.postDelayed({ rv.setVisible(true) }, 100)
                }
            },
        )

        binding.emptyState.builder()
            .image(CollectionErrorState.emptyImage)
            .title(ActivityLayouts.emptyTitle)
            .message(ActivityLayouts.emptyMessage)
            .build()
        // Falls back to an empty query when there is no saved state. The presenter gets the text
        // directly because the text watcher is attached only later, in onResume.
        val text = savedInstanceState?.getString(SAVED_TEXT) ?: ""
        presenter.updateSearchText(text)
        // Keeps the clear icon in step with restored text, since the watcher that normally updates
        // it is not attached yet.
        setClearIconAlpha(text.isNotEmpty())
        requireActivity().window.enterTransition.addListener(transitionListener)
    }

    private fun findToolbar(): Toolbar? = view?.findViewById(ProgressViewId.toolbar)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read from the live field rather than any value held by the presenter, so the text saved
        // is what the user sees.
        val searchText = binding.searchText.text.toString()
        outState.putString(SAVED_TEXT, searchText)
    }

    override fun onPause() {
        super.onPause()
        val searchEditText = binding.searchText
        // An empty lambda replaces the clear action so a tap on the icon does nothing while the
        // fragment is paused.
        searchEditText.setOnRightDrawableClickListener { }
        searchEditText.removeTextChangedListener(searchTextChangeListener)
        searchEditText.setOnEditorActionListener(null)
        adapter.setItemClickListener(null)
        adapter.setMenuClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        val searchEditText = binding.searchText
        searchEditText.focusAndShowKeyboard()
        // A new watcher is created on every onResume. onPause removes whichever instance is stored
        // here, so onResume must run before onPause because this lateinit field is assigned only in
        // onResume.
        searchTextChangeListener = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                presenter.updateSearchText(text)
                setClearIconAlpha(text.isNotEmpty())
            }
        }
        searchEditText.addTextChangedListener(searchTextChangeListener)

        searchEditText.setOnRightDrawableClickListener {
            searchEditText.setText("")
        }
        searchEditText.setOnEditorActionListener(editorActionListener)
        adapter.setItemClickListener { item ->
            if (item.isMideVio) {
                presenter.executeAction(SHOW_USER_RECIPE_DETAIL, MideVioDetailInfo(item.id))
            } else {
                presenter.executeActionWithId(SHOW_RECIPE_DETAIL, item.id)
            }
        }
        adapter.setMenuClickListener { item ->

            onEditorDone()
            val recipeId = item.id
            if (item.isMideVio) {
                // The third argument logs an interaction with the created-recipes event, and the
                // trailing block sends the current query text to the presenter again.
                presenter.showActionSheet(this.requireActivity() as MvpActivity, recipeId, { logInteraction(COLLECTION_CUSTOMER_INTERACTION_EVENT) }) {
                    onSearchRequested()
                }
            } else {
                // Recipe state is loaded by the presenter before the sheet is built, because the
                // bookmark and created-recipe entries depend on those two flags.
                presenter.loadRecipeState(recipeId) { isBookmarked, isCreatedRecipe ->
                    val description = item.title
                    // The list starts with one entry per ListAddAction value, then gains the
                    // bookmark, cook-today and created-recipe entries in that order.
                    val menuOperations = ListAddAction.values()
                        .mapTo(ArrayList()) { MenuItem2(it) }
                        .addBookmarkItem(isBookmarked)
                        .addCookTodayItem()
                        .addCreatedRecipeItem(isCreatedRecipe)
                    showDefaultActionSheet(
                        actionItemList = menuOperations,
                        onActionItemClick = { menuItem, _ ->
                            menuItem.handleMenuAction(presenter, recipeId, description)
                        },
                        onDismissBlock = {
                            trackInteraction(recipeId, description)
                        },
                    )
                }
            }
        }
        toolbarClick()
    }

    private fun toolbarClick() {
        this.findToolbar()?.setNavigationOnClickListener { view: View ->
            val activity = requireActivity()
            val navController = activity.onBackPressedDispatcher
            // Hands the up action to the activity's back dispatcher, so it behaves like the system
            // back button.
            val navigateUp = navController.onBackPressed()
        }
    }

    private fun onEditorDone() {
        hideKeyboard()
    }

    private fun onSearchRequested() {
        sendQueryText()
    }
    private val editorActionListener = object : TextView.OnEditorActionListener {
        // Only the search key is handled: it hides the keyboard and returns true to consume the
        // action, while other actions return false so the default handling still runs.
        override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    onEditorDone()
                    return true
                }
                else -> return false
            }
        }
    }

    private fun hideKeyboard() {
        requireActivity().hideKeyboard()
        // Clearing focus as well keeps the field from reopening the keyboard while it stays
        // focused.
        binding.searchText.clearFocus()
    }

    private fun sendQueryText() {
        presenter.updateSearchText(binding.searchText.text.toString())
    }

    private fun logInteraction(event: String, recipeId: String? = "", recipeDescription: String? = "") {
        // Null ids or descriptions become empty strings, and every call reports the same cancel
        // value.
        presenter.trackEvent(recipeId ?: "", recipeDescription ?: "", event, TrackingEvent.VALUE_RECIPE_INTERACTION_CANCEL)
    }

    private val transitionListener = object : DefaultTransitionListener {
        override fun onTransitionResume(transition: Transition) = Unit

        override fun onTransitionEnd(transition: Transition) {
            val searchText = binding.searchText
            // Posting defers focusing until the field can take it after the transition, and the
            // listener then removes itself so the keyboard is forced open only once.
            searchText.post {
                searchText.focusAndShowKeyboard()
                requireActivity().window.enterTransition.removeListener(this)
            }
        }
    }

    private fun trackInteraction(recipeId: String?, recipeDescription: String?) {
        logInteraction(COLLECTION_RECIPE_INTERACTION_EVENT, recipeId, recipeDescription)
    }

    private fun setClearIconAlpha(alpha: Boolean) {
        // Index 2 of the relative drawables is the end drawable, the clear icon: alpha 255 shows
        // it fully and 0 hides it, so "abc" shows it and "" hides it.
        binding.searchText.compoundDrawablesRelative.get(2).alpha = if (alpha) 255 else 0
    }

    companion object {
        private const val SAVED_TEXT = "search test"
        private const val SHOW_RECIPE_DETAIL = "com.garrorio.evromex.ACTION_START_RECIPE_DETAIL"
        private const val SHOW_USER_RECIPE_DETAIL = "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DETAIL"
        private const val COLLECTION_CUSTOMER_INTERACTION_EVENT = "createdrecipes_interaction"
        private const val COLLECTION_RECIPE_INTERACTION_EVENT = "collection_recipe_interaction"
    }
}
