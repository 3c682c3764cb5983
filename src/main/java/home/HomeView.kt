package home

import android.os.Parcelable
import app.presenter.base.MvpView

/** The home screen: the badges of the For You and Explore tabs, and the planner tab's page. */
interface HomeView : MvpView {

    fun updateForYouBadge(messageCount: Int)

    fun updateExploreBadge(messageCount: Int)

    fun openCalendarOrRecipes(hasCalendarActiveAccess: Boolean, actionData: Parcelable?)
}
