/*
 * Turns app actions into navigation: handle picks a path for each action and returns a Completable
 * that does nothing until it is subscribed. Home, profile and my-week requests reach dispatch
 * through navigateHome or openProfile, and every other action goes through
 * createActionCompletable. Both build an intent and call routeAction, which either opens a system
 * screen, the mail chooser, the Play Store or the rating dialog itself, or falls back to
 * launchIntent. A force update screen on top of the app's task blocks every action except the Play
 * Store one.
 */
package app.deeplink3

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import app.di.modules.ActionDispatcher
import app.di.modules.ActionLauncher
import app.rx.createActionIntent
import app.presenter.base.MvpActivity
import app.rating.RatingDialogFragment
import com.evromex.android.foundation.presentation.detailinfo.HomeDetailInfo
import com.evromex.android.foundation.presentation.detailinfo.MailToDetailInfo
import com.evromex.android.presentation.forceupdate.ForceUpdateActivity
import androidx.activity.ComponentActivity
import io.reactivex.rxjava3.core.Completable
import foryou.IsForYouEnabledUseCase
import res.NavigationIds

/**
 * Used to find a rating dialog that is already showing, so a second request does not stack another
 * one.
 */
private const val FRAGMENT_TAG = "app rating fragment"

/**
 * Only the Play Store, mail, both settings and rating actions have their own branch in
 * routeAction. Home, profile and my week are resolved in handle, and any unlisted string ends in
 * launchIntent.
 */
private const val ACTION_START_HOME = "com.garrorio.evromex.ACTION_START_HOME"
private const val ACTION_START_PROFILE = "com.garrorio.evromex.ACTION_START_PROFILE"
private const val ACTION_START_MY_WEEK = "com.garrorio.evromex.ACTION_START_MY_WEEK"
private const val ACTION_START_PLAY_STORE = "com.garrorio.evromex.ACTION_START_PLAY_STORE"
private const val ACTION_START_MAIL_TO = "com.garrorio.evromex.ACTION_START_MAIL_TO"
private const val ACTION_START_APP_NOTIFICATION_SETTINGS =
    "com.garrorio.evromex.ACTION_START_APP_NOTIFICATION_SETTINGS"
private const val ACTION_START_APP_DETAIL_SETTINGS = "com.garrorio.evromex.ACTION_START_APP_DETAIL_SETTINGS"
private const val ACTION_START_APP_RATING = "com.garrorio.evromex.ACTION_START_APP_RATING"

/**
 * Serves as the dispatcher's handler through handle and as a launcher through dispatch, which
 * navigateHome and openProfile call back into.
 */
class ActionRouter(
    private val playStoreContent: String,
    private val playStoreUrl: String,
    private val isForYouEnabledUseCase: IsForYouEnabledUseCase
) : ActionDispatcher.ActionHandler,
    ActionLauncher {

    /**
     * Defers the work to subscription time, so an exception thrown while dispatching reaches the
     * subscriber as an error instead of escaping handle.
     */
    private fun createActionCompletable(
        context: Context,
        action: String,
        messageInfo: Parcelable?,
        appRequestCode: Int?,
        appResultCode: Int
    ) = Completable.fromAction {
        dispatchAction(context, action, messageInfo, appRequestCode, appResultCode)
    }

    private fun dispatchAction(
        context: Context,
        action: String,
        messageInfo: Parcelable?,
        appRequestCode: Int?,
        appResultCode: Int
    ) {
        val intent = context.createActionIntent(action, messageInfo)
        // Unlike dispatch, this passes the caller's result code on to routeAction.
        routeAction(context, action, messageInfo, appResultCode, intent, Bundle.EMPTY)
    }

    private fun getTopActivity(context: Context): ComponentName? {
        val manager = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Null when the app has no task yet (an action dispatched before any screen is shown).
        return manager.appTasks.firstOrNull()?.taskInfo?.topActivity
    }

    /**
     * The extras bundle is only used on the launchIntent path. The dedicated branches ignore it,
     * and all of them except the two settings screens also ignore appResultCode.
     */
    private fun routeAction(
        context: Context,
        action: String,
        messageInfo: Parcelable?,
        appResultCode: Int,
        intent: Intent,
        extras: Bundle?
    ) {
        when (action) {
            ACTION_START_PLAY_STORE -> openPlayStore(context)
            ACTION_START_MAIL_TO -> composeMailTo(context, messageInfo)
            ACTION_START_APP_NOTIFICATION_SETTINGS -> openAppNotificationSettings(context, appResultCode)
            ACTION_START_APP_DETAIL_SETTINGS -> openAppDetailSettings(context, appResultCode)
            ACTION_START_APP_RATING -> showAppRatingDialog(context)
            else -> launchIntent(context, intent, appResultCode, extras)
        }
    }

    private fun openAppDetailSettings(context: Context, appResultCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI names this app as the one whose details screen opens.
        intent.data = Uri.fromParts("package", context.packageName, null)
        launchIntent(context, intent, appResultCode, Bundle.EMPTY)
    }

    private fun openAppNotificationSettings(context: Context, appResultCode: Int) {
        // Below API 33 the action is ignored and nothing starts.
        if (Build.VERSION.SDK_INT < 33) {
            return
        }

        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)

        launchIntent(context, intent, appResultCode, Bundle.EMPTY)
    }

    private fun showAppRatingDialog(context: Context) {
        // The dialog needs a fragment manager, so any other kind of context drops the request.
        val mvpActivity = (context as? MvpActivity) ?: return
        val fm = mvpActivity.supportFragmentManager
        if (fm.findFragmentByTag(FRAGMENT_TAG) == null) {
            val dialog = RatingDialogFragment()
            dialog.show(fm, FRAGMENT_TAG)
        }
    }

    /**
     * A given HomeDetailInfo keeps its fields and only forYouEnabled is overwritten. Without
     * one, the first tab follows the flag. Nothing is dispatched until the result is subscribed.
     */
    private fun navigateHome(context: Context, messageInfo: HomeDetailInfo?): Completable =
        isForYouEnabledUseCase.execute().flatMapCompletable { isForYouEnabled ->
            val detailInfo: HomeDetailInfo = messageInfo?.copy(
                forYouEnabled = isForYouEnabled
            ) ?: HomeDetailInfo(
                selectedTab = if (isForYouEnabled) NavigationIds.forYouId else NavigationIds.exploreId,
                forYouEnabled = isForYouEnabled
            )
            // Re-enters routeAction with result code -1. HOME has no branch there, so the intent
            // built for it goes to launchIntent.
            dispatch(context, ACTION_START_HOME, detailInfo, Bundle.EMPTY)
            Completable.complete()
        }

    private fun composeMailTo(context: Context, messageInfo: Parcelable?) {
        // Any other payload type, including null, silently drops the request.
        val mailToInfo = messageInfo as? MailToDetailInfo ?: return

        // Subject and body are percent-encoded so that spaces or an ampersand in them do not split
        // the query string.
        val uri = Uri.parse(
            String.format(
                "mailto:%s?subject=%s&body=%s",
                mailToInfo.email,
                Uri.encode(mailToInfo.subject ?: ""),
                Uri.encode(mailToInfo.body ?: "")
            )
        )

        val intent = Intent(Intent.ACTION_SENDTO, uri)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.email_chooser)))
    }

    private fun openPlayStore(context: Context) {
        val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreContent))
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        // Falls back to the web URL when no app can handle the content URI.
        if (rateIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(rateIntent)
        } else {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)))
        }
    }

    private fun openProfile(context: Context, messageInfo: Parcelable?): Completable {
        return Completable.fromAction {
            dispatch(context, ACTION_START_PROFILE, messageInfo, Bundle.EMPTY)
        }
    }

    private fun launchIntent(context: Context, intent: Intent, appResultCode: Int, extras: Bundle?) {
        // When no activity can handle the intent, it is dropped without an error.
        val resolvedActivity = intent.resolveActivity(context.packageManager)
        if (resolvedActivity != null) {
            // Only an MvpActivity starts for result, so appResultCode comes back to its
            // onActivityResult. Other contexts start the intent plainly, and the code is lost.
            val activity: ComponentActivity? = context as? MvpActivity
            if (activity != null) {
                activity.startActivityForResult(intent, appResultCode, extras)
            } else {
                context.startActivity(intent, extras)
            }
        }
    }

    /**
     * Runs at once on the calling thread. The -1 result code makes startActivityForResult act like
     * a plain start, because negative request codes return no result.
     */
    override fun dispatch(context: Context, action: String, messageInfo: Parcelable?, extras: Bundle) {
        val intent = context.createActionIntent(action, messageInfo)
        routeAction(context, action, messageInfo, -1, intent, extras)
    }

    override fun handle(
        context: Context?,
        rxBroadcast: ActionDispatcher,
        action: String,
        messageInfo: Parcelable?,
        appRequestCode: Int?,
        appResultCode: Int,
    ): Completable {
        // Without a context there is nothing to start, so the action completes as a no-op.
        if (context == null) {
            return Completable.complete()
        }
        // While the force update screen is on top, only the Play Store action is let through
        val className = getTopActivity(context)?.className
        val isForceUpdateScreen = className == ForceUpdateActivity::class.java.canonicalName
        val isAllowedAction = action == ACTION_START_PLAY_STORE
        // For example, a profile action while ForceUpdateActivity is on top completes without
        // navigating, while ACTION_START_PLAY_STORE falls through to createActionCompletable.
        return if (isForceUpdateScreen && !isAllowedAction) {
            Completable.complete()
        } else if (action == ACTION_START_HOME) {
            // A payload that is not a HomeDetailInfo is treated as absent, so the selected tab
            // follows the flag.
            navigateHome(context, messageInfo as? HomeDetailInfo)
        } else if (action == ACTION_START_PROFILE) {
            openProfile(context, messageInfo)
        } else if (action == ACTION_START_MY_WEEK) {
            // My week is the home screen's planner tab, which takes the action's data.
            navigateHome(context, HomeDetailInfo(NavigationIds.plannerId, messageInfo))
        } else {
            createActionCompletable(context, action, messageInfo, appRequestCode, appResultCode)
        }
    }
}
