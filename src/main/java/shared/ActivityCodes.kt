package shared

import res.NavigationIds

/** Tabs of the home screen that other screens open it on. */
object ActivityCodes {
    /** The my recipes tab. */
    val HOME_NO_CONTENT: Int
        get() = NavigationIds.myRecipesId
}
