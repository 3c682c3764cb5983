/*
 * Hosts the bottom-navigation home screen, showing one fragment per tab and keeping count badges
 * on the For You and Explore tabs. onCreate reads HomeDetailInfo from the intent to choose the
 * menu and the first tab, then creates both badges. The selection listeners are attached only
 * between onResume and onPause. Every tab switch goes through navigateToTab, which stores the tab
 * in the intent's action data, refreshes the badges and opens the tab's fragment. The planner tab
 * is the exception and is handed to the presenter. Badge counts arrive through updateForYouBadge
 * and updateExploreBadge, and the presenter is told each time the app process returns to the
 * foreground.
 */
package com.evromex.android.presentation.home

import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.material.badge.BadgeDrawable as NavigationBadge
import com.evromex.android.foundation.presentation.detailinfo.HomeDetailInfo
import com.evromex.android.myrecipes.presentation.MyRecipesFragment
import com.evromex.android.planner.presentation.calendar.PlannerCalendarFragment
import com.evromex.android.planner.presentation.entry.OnShowPlannerListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.di.modules.FragmentCallback
import common.changeActionData
import databinding.HomeBinding
import app.explore.ExploreFragment
import app.foryou.ForYouFragment
import home.HomePresenter
import home.HomeView
import app.presenter.base.MvpActivity
import navigation.HomeNavigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.planner.CookTodayFragment
import app.attrs.ColorResources
import app.attrs.IdResources
import res.ForYouState
import res.NavigationIds
import search.SearchWebViewFragment
import shoppinglist.ShoppingListFragment

class HomeActivity : MvpActivity(), HomeView, FragmentCallback, HomeNavigator, OnShowPlannerListener {

    private lateinit var binding: HomeBinding

    override val presenter: HomePresenter by inject { parametersOf(this) }

    /**
     * Null until the end of onCreate and again after onDestroy; every use goes through a safe
     * call, so badge updates in those windows do nothing.
     */
    private var forYouBadge: NavigationBadge? = null
    private var exploreBadge: NavigationBadge? = null

    /**
     * Held as fields so the same listener instances are reattached on each onResume.
     */
    private val navigationSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item: MenuItem ->
        onNavigationSelected(item)
    }
    private val navigationReselectedListener = BottomNavigationView.OnNavigationItemReselectedListener { item: MenuItem ->
        onNavigationReselected(item)
    }

    // Informs the presenter each time the whole app process comes to the foreground
    private val lifecycleObserver = object : DefaultLifecycleObserver {

        override fun onStart(owner: LifecycleOwner) {
            presenter.onAppForeground()
        }
    }

    /**
     * New badges start hidden, and a maximum character count of 3 makes large counts display
     * shortened instead of widening the badge.
     */
    private fun createBadge(@IdRes menuItemRes: Int) = binding.bottomNavigation.getOrCreateBadge(menuItemRes).apply {
        setBackgroundColor(getColor(ColorResources.badgeColor))
        setVisible(false)
        setMaxCharacterCount(3)
    }

    /**
     * Returns whether the tab was handled. BottomNavigationView marks an item as selected only
     * when its listener returns true, so an unknown id yields false and the previous selection
     * stays.
     */
    private fun navigateToTab(
        forYouBadge: NavigationBadge?,
        exploreBadge: NavigationBadge?,
        @IdRes itemId: Int,
        actionData: Parcelable? = null
    ): Boolean =
        intent.changeActionData { it.copy(selectedTab = itemId) }
            .run {
                // First every badge that holds a number is shown, then the target tab's own badge
                // is hidden below. Switching to For You with Explore at 4 and For You at 2 shows
                // Explore's 4 and hides For You's 2.
                forYouBadge?.setVisible(forYouBadge.hasNumber())
                exploreBadge?.setVisible(exploreBadge.hasNumber())
                when (itemId) {
                    NavigationIds.forYouId -> {
                        forYouBadge?.setVisible(false)
                        ForYouFragment()
                    }

                    NavigationIds.exploreId -> {
                        exploreBadge?.setVisible(false)
                        ExploreFragment()
                    }

                    NavigationIds.searchId -> SearchWebViewFragment()
                    NavigationIds.myRecipesId -> MyRecipesFragment()
                    // Non-local return: the presenter decides what to open, and true is returned
                    // without reaching openFragment below.
                    NavigationIds.plannerId -> return presenter.openPlanner(actionData).let { true }
                    NavigationIds.shoppingListId -> ShoppingListFragment()
                    else -> null
                }
            }?.let {
                openFragment(
                    fragment = it,
                    actionData = actionData
                )
                true
            } ?: false

    /**
     * Reselecting runs the same navigation again and replaces the fragment with a fresh one, but
     * unlike selection it does not notify the presenter.
     */
    private fun onNavigationReselected(menuItem: MenuItem) {
        navigateToTab(forYouBadge, exploreBadge, menuItem.itemId)
    }

    private fun onNavigationSelected(item: MenuItem): Boolean {
        presenter.onTabSelected(item.itemId)
        return navigateToTab(forYouBadge, exploreBadge, item.itemId)
    }

    /**
     * Nulling the references makes later count updates no-ops.
     */
    private fun clearBadges() {
        binding.bottomNavigation.removeBadge(NavigationIds.menuItemNumber)
        forYouBadge = null
        exploreBadge = null
    }

    private fun updateBadgeVisibility(badge: NavigationBadge?, itemId: Int) {
        // A badge shows only on a tab that is not selected and has a number. With Explore selected
        // and a count of 5 it stays hidden; once another tab is chosen, navigateToTab shows it.
        badge?.setVisible(binding.bottomNavigation.selectedItemId != itemId && badge.hasNumber())
    }

    override fun updateExploreBadge(messageCount: Int) {
        exploreBadge?.apply {
            when (messageCount) {
                // Clearing the number makes hasNumber false, so a count of 0 hides the badge under
                // both visibility rules.
                0 -> clearNumber()
                else -> setNumber(messageCount)
            }
        }
        updateBadgeVisibility(exploreBadge, NavigationIds.exploreId)
    }

    override fun openSettings() {
        // Tells the presenter that the planner calendar is no longer the page shown, then swaps in
        // cook today.
        presenter.setPlannerPage(isPlannerPage = false)
        openFragment(CookTodayFragment())
    }

    override fun openPlannerCalendar() {
        presenter.setPlannerPage(isPlannerPage = true)
        openFragment(PlannerCalendarFragment())
    }

    /** The planner's mode button: the calendar switches to cook today, cook today to the calendar. */
    override fun onShowPlanner() =
        if (supportFragmentManager.findFragmentById(IdResources.fragmentContainer) is PlannerCalendarFragment) openSettings()
        else openPlannerCalendar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeBinding.inflate(layoutInflater)
        // Registered on the process lifecycle, which outlives this activity; onDestroy removes it
        // again.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        setContentView(binding.root)
        // A missing extra, or one that is not a HomeDetailInfo, falls through to the Explore
        // default below.
        val info = intent.getParcelableExtra<Parcelable>("action data") as? HomeDetailInfo
        if (info != null) {
            // The menu has to be inflated before setSelectedItemId can match one of its items.
            binding.bottomNavigation.inflateMenu(
                if (info.forYouEnabled) {
                    ForYouState.ENABLED
                } else {
                    ForYouState.DISABLED
                }
            )
            // No listener is attached yet, so this selection does not call onNavigationSelected;
            // the fragment is opened explicitly below instead.
            binding.bottomNavigation.setSelectedItemId(info.selectedTab)
            // After recreation the fragment manager restores the previous fragment, so a tab is
            // opened only on a fresh start.
            if (savedInstanceState == null) {
                // Both badges are still null at this point, so this call only records the tab and
                // opens the fragment.
                navigateToTab(
                    forYouBadge,
                    exploreBadge,
                    info.selectedTab,
                    info.tabDetailInfo
                )
            }
            // Removes tabDetailInfo from the intent's action data while keeping forYouEnabled, so
            // the one-time detail is not read again when the action data is read later.
            intent.changeActionData { it.copy(tabDetailInfo = null, forYouEnabled = info.forYouEnabled) }
        } else if (savedInstanceState == null) {
            navigateToTab(forYouBadge, exploreBadge, NavigationIds.exploreId)
        }
        // Created after the first navigation, so both stay hidden until onResume or a count update
        // applies the visibility rule.
        forYouBadge = createBadge(NavigationIds.forYouId)
        exploreBadge = createBadge(NavigationIds.exploreId)
    }

    override fun onDestroy() {
        super.onDestroy()
        clearBadges()
        // Without this removal, the process lifecycle would keep a reference to this destroyed
        // activity and keep calling its presenter on each foreground.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    }

    override fun onPause() {
        super.onPause()
        binding.bottomNavigation.setOnItemSelectedListener(null)
        binding.bottomNavigation.setOnItemReselectedListener(null)
    }

    override fun onResume() {
        super.onResume()
        binding.bottomNavigation.setOnItemSelectedListener(navigationSelectedListener)
        binding.bottomNavigation.setOnItemReselectedListener(navigationReselectedListener)
        // Applies the visibility rule to both badges on every resume, including the first one
        // right after onCreate.
        updateBadgeVisibility(forYouBadge, NavigationIds.forYouId)
        updateBadgeVisibility(exploreBadge, NavigationIds.exploreId)
    }

    override fun updateForYouBadge(messageCount: Int) {
        forYouBadge?.apply {
            when (messageCount) {
                0 -> clearNumber()
                else -> setNumber(messageCount)
            }
        }
        updateBadgeVisibility(forYouBadge, NavigationIds.forYouId)
    }

    /**
     * Calendar access selects the planner calendar, otherwise cook today is shown; actionData is
     * passed on to the chosen fragment unchanged.
     */
    override fun openCalendarOrRecipes(hasCalendarActiveAccess: Boolean, actionData: Parcelable?) {
        openFragment(
            fragment = when {
                hasCalendarActiveAccess -> PlannerCalendarFragment()
                else -> CookTodayFragment()
            },
            actionData = actionData
        )
    }
}
