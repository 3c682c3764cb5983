/*
 * Each entry pairs an action string with an optional Parcelable. NavigationDispatcher passes the
 * action, Parcelable and code unchanged to executeAction. Every entry leaves code at 0. The web
 * pages share one action and differ only in their DetailId link name. The two profile sub-pages
 * share PROFILE_MORE and are told apart by their ActionData value.
 */
package navigation

import android.os.Parcelable
import app.di.modules.DetailId
import webview.DataProtectionDetailInfo

/** The destinations of the profile menus: the action that opens each one, with its data. */
enum class NavigationAction(val action: String, val parcelable: Parcelable? = null, val code: Int = 0) {
    MEMBERSHIP("com.garrorio.evromex.ACTION_START_PROFILE_MEMBERSHIP"),
    MY_DEVICES(WEB_VIEW_FOR_TOKEN, DetailId("profile:my-devices-page-mobile")),
    /**
     * Same DetailId scheme as the web pages, but sent through the modal web view action.
     */
    MY_PREFERENCES("com.garrorio.evromex.ACTION_START_WEB_VIEW_MODAL_FOR_TOKEN", DetailId("community-profile:user-preferences-partial")),
    DEVICE_SETTINGS("com.garrorio.evromex.ACTION_START_PROFILE_NOTIFICATION_SETTINGS"),
    ACCOUNT_SETTINGS(PROFILE_MORE, ActionData.ACCOUNT_SETTINGS),
    PURCHASED_CONTENT(WEB_VIEW_FOR_TOKEN, DetailId("profile:purchased-content-page-mobile")),
    TUTORIALS(WEB_VIEW_FOR_TOKEN, DetailId("foundation-tutorials:main-page")),
    /**
     * Uses its own action, with DataProtectionDetailInfo in place of a DetailId.
     */
    DATA_USAGE("com.garrorio.evromex.ACTION_START_DATA_PROTECTION", DataProtectionDetailInfo("profile:notification-settings-mobile", false)),
    LEGAL_INFORMATION(PROFILE_MORE, ActionData.LEGAL_INFORMATION),
    REPORT_CONTENT(WEB_VIEW_FOR_TOKEN, DetailId("foundation:report-content")),
    TERMS_OF_SERVICE(WEB_VIEW_FOR_TOKEN, DetailId("foundation:terms-of-service")),
    PRIVACY_POLICY(WEB_VIEW_FOR_TOKEN, DetailId("foundation:privacy-policy")),
    IMPRINT(WEB_VIEW_FOR_TOKEN, DetailId("foundation:imprint")),
    DISCLAIMER(WEB_VIEW_FOR_TOKEN, DetailId("foundation:disclaimer")),
    CHANGE_PASSWORD("com.garrorio.evromex.ACTION_START_CHANGE_PASSWORD"),
    CHANGE_COUNTRY_AND_LANGUAGE("com.garrorio.evromex.ACTION_SELECT_LOCALE"),
    DELETE_ACCOUNT("com.garrorio.evromex.ACTION_START_DELETE_ACCOUNT");
}

/**
 * File-private, so only this enum uses them. As const values they are inlined, which is why the
 * entries above can refer to them.
 */
private const val WEB_VIEW_FOR_TOKEN = "com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_TOKEN"
private const val PROFILE_MORE = "com.garrorio.evromex.ACTION_START_PROFILE_MORE"
