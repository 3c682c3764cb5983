/*
 * Hosts a tabbed shopping list screen with one pager page per ShoppingListMode entry, and
 * implements ShoppingListView so the injected presenter can drive sharing, URL opening, printing,
 * menu enabling, tab badges and the more-menu items. TabLayoutMediator links tabs and pages, and a
 * tab or page position indexes ShoppingListMode.entries wherever the current mode is needed. An
 * add-item bottom sheet is drawn in a ComposeView while loadingState is true: the add button sets
 * it and the sheet's close handler clears it. Click and dismiss listeners are added in onResume
 * and removed in onPause, but the more button's listener is set only when the presenter calls
 * showItems.
 */
package shoppinglist

import android.content.Context
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowInsetsCompat
import zallevo.ZalleVo
import zallevo.BottomSheetUIState
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garrorio.uicomponents.android.LoadingView
import databinding.ShoppingListBinding
import app.menu.MenuItem2 as ActionSheetItem
import app.shoppinglist.domain.OrderIngredientsService as OrderIngredientService
import androidx.compose.material3.ExperimentalMaterial3Api
import app.rx.applyWindowInsetsListener
import app.rx.requireContextOrThrow
import kotlinx.coroutines.launch
import app.presenter.base.MvpActivity
import app.presenter.base.MvpFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import theme.setComposeViewContentWithTheme

class ShoppingListFragment : MvpFragment(), ShoppingListView {
    private lateinit var binding: ShoppingListBinding
    private lateinit var shoppingListActionSheetViewHelper: ShoppingListMoreMenu
    /**
     * Keeps the WebView made by showSubtitle referenced from creation until its page has finished
     * loading.
     */
    private var printWebView: WebView? = null

    /**
     * Resolved lazily from Koin with this fragment and its context as parameters, so the first
     * access needs the fragment attached.
     */
    private val viewModel: ShoppingListPresenter by inject {
        parametersOf(this, requireContextOrThrow())
    }
    /**
     * Compose state read inside the ComposeView content. True puts the add-item sheet into
     * composition and false removes it.
     */
    private val loadingState = mutableStateOf(false)

    /**
     * Opens the add-item sheet and tracks the screen under the add-item name.
     */
    private fun onAddItemClicked(view: View) {
        setLoading2(true)
        viewModel.trackScreen(format = "shopping_list_additem")
    }

    private fun setLoading2(isLoadingVisible: Boolean) {
        loadingState.value = isLoadingVisible // This will trigger recomposition
    }

    private fun onClearAll(
        loadingView: LoadingView,
        confirmRemoveItem: () -> Unit,
    ) {
        viewModel.showDialog(loadingView, confirmRemoveItem)
    }

    /**
     * Detaches the presenter, then attaches it again with the LoadingView the menu passed in.
     */
    private fun onLoadShoppingListText(loadingView: LoadingView) {
        viewModel.detach()
        viewModel.attach(loadingView)
    }

    private fun onOrderIngredientses(
        loadingView: LoadingView,
        orderIngredientsAction: OrderIngredientService?,
    ) {
        viewModel.detach()
        viewModel.showList(loadingView, orderIngredientsAction)
    }

    /**
     * The pager's current page indexes ShoppingListMode.entries, so page 0 maps to the first mode.
     * Nothing navigates when the activity's rawContext is null.
     */
    private fun onPrint() {
        val mode = ShoppingListMode.entries[binding.viewPager.currentItem]
        (activity as MvpActivity).rawContext?.let { viewModel.navigate(it, mode) }
    }

    override fun showMessage(list: String) {
        shoppingListActionSheetViewHelper.shareShoppingList(list)
    }

    override fun showTitle(url: String) {
        shoppingListActionSheetViewHelper.openUrl(url)
    }

    /**
     * Renders the HTML in a new WebView that is never added to the layout, then hands the rendered
     * page to the system print service.
     */
    override fun showSubtitle(htmlDocument: String) {
        // Instantiate the WebView
        printWebView = WebView(requireContext())

        // Configure WebView client
        printWebView?.let { webView ->
            webView.webViewClient = object : WebViewClient() {
                // Returning false lets this WebView load the requested URL itself instead of
                // passing it to another app.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    return false
                }

                // Printing waits for onPageFinished because the print adapter prints what the
                // WebView has rendered. After that the field is cleared.
                override fun onPageFinished(view: WebView, url: String) {
                    printWebView(view)
                    printWebView = null
                }
            }

            // Load HTML content
            webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null)
        }
    }

    /**
     * No print job starts when rawContext is null or its print service is not a PrintManager.
     * Default PrintAttributes leave paper and margins to the print dialog.
     */
    private fun printWebView(webView: WebView) {
        val rawContext = (activity as MvpActivity).rawContext
        val printManager = rawContext?.getSystemService(Context.PRINT_SERVICE) as? PrintManager
        printManager?.let {
            val jobName = requireActivity().getString(StringIds.printJobName)
            val printAdapter = webView.createPrintDocumentAdapter(jobName)
            printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener added in onViewCreated, so each new view gets exactly one selection
        // listener.
        binding.tabLayout.clearOnTabSelectedListeners()
    }

    override val presenter: ShoppingListPresenter
        get() = viewModel

    /**
     * Despite its name, this only enables or disables the more menu.
     */
    override fun setLoading(designChangesEnabled: Boolean) {
        shoppingListActionSheetViewHelper.setEnabled(designChangesEnabled)
    }

    override fun onPause() {
        super.onPause()
        // While the fragment is paused, taps on these buttons do nothing. The more button stays
        // silent until the presenter calls showItems again.
        binding.addItemButton.setOnClickListener(null)
        binding.moreButton.setOnClickListener(null)
        shoppingListActionSheetViewHelper.setOnDismiss(null)
    }

    override fun onResume() {
        super.onResume()
        // Reloads presenter data each time the screen resumes. Dismissing the more menu detaches
        // the presenter.
        viewModel.refresh()
        shoppingListActionSheetViewHelper.setOnDismiss {
            viewModel.detach()
        }
        binding.addItemButton.setOnClickListener {
            onAddItemClicked(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ShoppingListBinding.inflate(inflater, container, false)
        return binding.root
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before onResume and showItems use this lateinit helper. onViewCreated
        // runs before both.
        shoppingListActionSheetViewHelper = ShoppingListMoreMenu(this)
        binding.viewPager.adapter = TabFragmentAdapter(this)
        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener())

        // On attach, the mediator calls onTabConfigured for each position. That installs the
        // TabSelectorView custom views that the listener and setCount cast to.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
        ) { tab, position ->
            onTabConfigured(tab, position)
        }.attach()

        // Pushes the fragment's root below the system bars by their top inset. The cast requires
        // the parent to supply MarginLayoutParams.
        binding.root.applyWindowInsetsListener { insets ->
            (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        }

        binding.composeView.apply {
            // Set the Compose view content
            this.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setComposeViewContentWithTheme {
                // When this turns false the sheet leaves composition, so each reopening creates a
                // fresh sheetState and runs the LaunchedEffect again.
                if (loadingState.value) {
                    val sheetState = rememberModalBottomSheetState(
                        skipPartiallyExpanded = true,
                    )
                    val scope = rememberCoroutineScope()

                    // Keyed on Unit, so it runs once per entry into composition and animates the
                    // sheet open.
                    LaunchedEffect(Unit) {
                        sheetState.show()
                    }

                    val isAddItemEnabled = viewModel.isAddItemAvailable()
                    val groceryItemName: String = viewModel.groceryItemNameFlow.value
                    val buttonState = viewModel.addItemStatusFlow.value

                    ZalleVo(
                        BottomSheetUIState(
                            header = getString(StringIds.addItemHeader),
                            trailingIcon = DrawableIds.addItemTrailingIcon,
                            buttonState = buttonState,
                            isTextFieldEnabled = isAddItemEnabled,
                            groceryItemName = groceryItemName,
                            placeHolderText = getString(StringIds.addItemPlaceholder),
                            onCloseClick = {
                                val mode = ShoppingListMode.entries[binding.tabLayout.selectedTabPosition].routeName
                                viewModel.trackScreen(
                                    format = mode,
                                )
                                scope.launch {
                                    // The hide animation finishes before loadingState turns false,
                                    // so the sheet leaves composition only after it has slid away.
                                    sheetState.hide()
                                    setLoading2(false)
                                }
                                childFragmentManager.fragments[binding.viewPager.currentItem]?.view?.let { pageView ->
                                    pageView.isFocusable = true
                                    pageView.requestFocus()
                                }

                            },
                            onGroceryItemNameChanged = { newValue ->
                                viewModel.updateGroceryItemName(
                                    newValue,
                                )
                            },
                            onAddAdditionalItemClicked = { selectedShoppingMode ->
                                viewModel.addAdditionalItem(
                                    selectedShoppingMode,
                                )
                            },
                            onResetGroceryItemNameClicked = { viewModel.clearGroceryItemName() },
                        ),
                        sheetState = sheetState,
                    )
                }
            }
        }
    }

    /**
     * Each call replaces the more button's listener. A click passes these items, the menu
     * callbacks and the current tab's route name to the helper.
     */
    override fun showItems(
        actionItemList: ArrayList<ActionSheetItem>,
        orderIngredientsAction: OrderIngredientService?,
    ) {
        binding.moreButton.setOnClickListener {
            shoppingListActionSheetViewHelper.showMoreMenu(
                actionItemList,
                orderIngredientsAction,
                this::onLoadShoppingListText,
                this::onOrderIngredientses,
                this::onPrint,
                this::onClearAll,
                ShoppingListMode.entries[binding.tabLayout.selectedTabPosition].routeName,
                "shopping_list_more",
            )
        }
    }

    /**
     * Puts the same number on every tab's badge, for example 3 on every tab when recipeAmount is
     * 3.
     */
    override fun setCount(recipeAmount: Int) {
        val tabLayout = binding.tabLayout
        for (i in 0 until tabLayout.tabCount) {
            // The cast assumes every tab has a TabSelectorView set by onTabConfigured. A tab
            // without one makes this throw. Every tab gets the same count.
            val tabView = tabLayout.getTabAt(i)?.customView as TabSelectorView
            tabView.setBadgeCount(recipeAmount)
        }
    }

    /**
     * The position selects the mode, and tab.isSelected sets the view's initial selected color.
     */
    private fun onTabConfigured(
        tab: TabLayout.Tab,
        position: Int,
    ) {
        val mode = ShoppingListMode.entries[position]
        val tabView = TabSelectorView(requireContext())
        tabView.bindTab(mode, tab.isSelected)
        tab.customView = tabView
    }

    /**
     * Only recolors tabs. Selecting a tab by tapping it or by swiping the pager both reach these
     * callbacks through the mediator.
     */
    private class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // tab is expected to be non-null with a TabSelectorView custom view. Otherwise
            // the cast throws.
            val tabView = (tab?.customView as TabSelectorView)
            tabView.setSelectedColor(true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val tabView = (tab?.customView as TabSelectorView)
            tabView.setSelectedColor(false)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            // no op
        }
    }
}
