/*
 * Routes deep links received by the app to in-app screens. The entry point is handle. It takes the
 * link and optional fallback link out of a DeeplinkReceiverDetailInfo and finds an action id by
 * regex. Recipe links and internal web-view links go to their own handlers, and other links first
 * try the DeepLinkRouter. When the current activity is the task root, or a follow-up action is
 * present, the target is started as a new task with a home back stack. Otherwise it is dispatched
 * through the ActionDispatcher. Two lookups block the calling thread: the for-you check and the
 * internal-URL check.
 */
package app.deeplink3

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import android.widget.Toast
import androidx.core.app.TaskStackBuilder
import androidx.core.net.toUri
import app.galtarex.getRecipeNameFromPattern
import app.galtarex.getRecipeTitleFromPattern
import app.galtarex.matchesAnyRecipePattern
import app.deeplink2.DeepLinkRouter
import app.di.modules.ActionDispatcher
import app.di.modules.DetailId
import app.di.modules.DeeplinkReceiverDetailInfo
import app.di.modules.putActionDataToIntent
import app.di.modules.toDetailId
import app.extensions.fromInternalUrl
import app.followup.FollowUpActionDetailInfo
import app.rx.createPackageIntent
import app.rx.createActionIntent
import app.rx.decodeUrl
import foryou.IsForYouEnabledUseCase
import res.NavigationIds
import app.usecase.IsInternalUrlAllowedUseCase
import app.logging.Logger
import com.evromex.android.foundation.presentation.detailinfo.MideVioDetailInfo
import com.evromex.android.foundation.presentation.detailinfo.HomeDetailInfo
import app.presenter.base.MvpActivity
import com.evromex.android.presentation.splash.DeepLinkActivity
import com.garrorio.uicomponents.android.CustomToast
import io.reactivex.rxjava3.core.Completable

/**
 * Action handler for the deep-link start action; uriCustomScheme decides how much of a link its
 * regexes are matched against.
 */
class DeepLinkActionHandler(
    private val isInternalUrlAllowedUseCase: IsInternalUrlAllowedUseCase,
    private val internalDeepLinkHandler: DeepLinkRouter,
    private val uriCustomScheme: String,
    private val forYouEnabledUseCase: IsForYouEnabledUseCase,
) : ActionDispatcher.ActionHandler {

    /**
     * Returns the first action id whose pattern matches the link, or null for a null link or no
     * match.
     */
    private fun resolveActionId(url: String?): String? {
        if (url == null) {
            Logger.info("Deeplink was null - no action found")
            return null
        }

        val uri = url.toUri()
        return if (uri.scheme == uriCustomScheme) {
            findMatchingActionId { Regex(it).containsMatchIn(uri.toString()) }
        } else {
            findMatchingActionId {
                // A link without a path matches no pattern.
                val path = uri.path ?: return@findMatchingActionId false
                Regex(it).containsMatchIn(path)
            }
        }
    }

    /**
     * Takes the first key, in the map's iteration order, whose regex string satisfies the matcher,
     * so if two patterns match the same link, the order decides which action wins.
     */
    private fun findMatchingActionId(matcher: (String) -> Boolean): String? {
        return DeepLinkActions.DEEP_LINK_ACTIONS.keys.find {
            matcher(DeepLinkActions.DEEP_LINK_ACTIONS.getValue(it))
        }
    }

    /**
     * Builds a back stack holding only the home screen, so pressing back from the launched target
     * lands on home. The tab chosen depends on whether for-you is enabled.
     */
    private fun createHomeBackStack(context: Context, requestCode: Int?): TaskStackBuilder {
        // blockingGet waits on the calling thread until the use case emits.
        val isForYou = forYouEnabledUseCase.execute().blockingGet()
        return TaskStackBuilder.create(context).apply {
            addNextIntent(
                context.createActionIntent(
                    "com.garrorio.evromex.ACTION_START_HOME",
                    HomeDetailInfo(
                        if (isForYou) {
                            NavigationIds.forYouId
                        } else {
                            NavigationIds.exploreId
                        },
                        forYouEnabled = isForYou
                    )
                )
            )
        }
    }

    /**
     * Without for-you enabled, the builder starts empty, so the web view opens with no home screen
     * beneath it.
     */
    private fun createBackStack(
        context: Context,
        requestCode: Int?,
        isForYouEnabled: Boolean
    ): TaskStackBuilder {
        return if (isForYouEnabled) {
            createHomeBackStack(context, requestCode)
        } else {
            TaskStackBuilder.create(context)
        }
    }

    private fun handleMideVioDeepLink(
        context: Context,
        deeplink: String?,
        requestCode: Int?,
        followUpActionData: FollowUpActionDetailInfo?,
        rxBroadcast: ActionDispatcher,
    ): Completable {
        // Links matching a recipe pattern open the add-to-Evromex flow. All others open recipe
        // detail, preferring the title from the pattern over the name. A null link gives a null
        // name.
        return if (deeplink != null && deeplink.matchesAnyRecipePattern(context)) {
            // The cast holds because handle only calls this with an Activity.
            startActionTask(
                context as Activity,
                "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_ADD_TO_EVROMEX",
                requestCode,
                deeplink.toDetailId(),
                followUpActionData,
                rxBroadcast
            )
        } else {
            // For example, a link whose pattern yields a title uses that title. A link without one
            // uses the name, which may itself be null.
            val mideVioDetailInfo = if (deeplink?.getRecipeTitleFromPattern(context) != null) {
                MideVioDetailInfo(
                    deeplink.getRecipeTitleFromPattern(context),
                    true,
                )
            } else {
                MideVioDetailInfo(
                    deeplink?.getRecipeNameFromPattern(context),
                    true,
                )
            }
            startActionTask(
                context as Activity,
                "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DETAIL",
                requestCode,
                mideVioDetailInfo,
                followUpActionData,
                rxBroadcast
            )
        }
    }

    /**
     * Opens a URL carried in the "url" query parameter in the web view, but only if the use case
     * accepts it.
     */
    private fun handleInternalWebViewDeepLink(
        deeplink: String?,
        rxBroadcast: ActionDispatcher,
        context: Context,
        requestCode: Int?,
        followUpActionData: FollowUpActionDetailInfo?,
        isForYouEnabled: Boolean,
    ): Completable {
        // Any missing link, parameter or value leaves extractedUrl null, and that null is what the
        // use case is asked about.
        val extractedUrl = deeplink?.toUri()?.getQueryParameter("url")?.decodeUrl()

        // Blocks the calling thread until the allow check emits.
        val isUrlAllowed = isInternalUrlAllowedUseCase.execute(extractedUrl).blockingGet()
        // Read once here so that the allowed and refused branches both use the same root state.
        val isTaskRoot = (context as MvpActivity).isTaskRoot
        return if (isUrlAllowed) {
            handleWebViewDeepLink(
                context,
                requestCode,
                DetailId(extractedUrl!!),
                followUpActionData,
                isForYouEnabled,
                isTaskRoot,
                rxBroadcast
            )
        } else {
            // The error toast shows on every refusal, before the task is redirected or closed.
            showDeepLinkError(context)
            // A refused link at the task root would otherwise leave an empty task, so the app
            // continues to home or, without a valid token, to the splash screen.
            if (isTaskRoot) {
                if (isForYouEnabled) {
                    rxBroadcast.dispatch("com.garrorio.evromex.ACTION_START_HOME")
                } else {
                    rxBroadcast.dispatch("com.garrorio.evromex.ACTION_START_SPLASH")
                }
            } else {
                (context as? DeepLinkActivity)?.finish()
                // Not at the root, the deep-link activity is closed to return to the screen below,
                // and nothing is dispatched.
                Completable.complete()
            }
        }
    }

    /**
     * Shows a short error toast from a string resource, with no format arguments.
     */
    private fun showDeepLinkError(context: Context) {
        CustomToast.makeFromResource(
            context,
            DeepLinkStrings.CUSTOMER_RECIPE_DETAIL_ERROR_TOAST,
            emptyArray(),
            CustomToast.MessageType.ERROR,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Chooses between starting a fresh task stack and dispatching inside the running app.
     */
    private fun startActionTask(
        activity: Activity,
        actionId: String,
        requestCode: Int?,
        detailData: Parcelable?,
        followUpActionDetail: FollowUpActionDetailInfo?,
        rxBroadcast: ActionDispatcher,
    ): Completable {
        // A follow-up action forces the task path even when not at the root, because only that
        // path stacks the follow-up screen above the target.
        return if (activity.isTaskRoot || followUpActionDetail != null) {
            // Wrapped in fromAction so that the activities start only when the returned
            // Completable is subscribed.
            Completable.fromAction {
                launchActionTask(
                    activity,
                    requestCode,
                    actionId,
                    detailData,
                    followUpActionDetail
                )
            }
        } else {
            // The follow-up is null on this path, so only the target is dispatched.
            rxBroadcast.dispatch(actionId, detailData)
        }
    }

    /**
     * Starts home, then the target, then the optional follow-up as one stack. The last intent ends
     * up on top, and back goes from follow-up to target to home.
     */
    private fun launchActionTask(
        activity: Activity,
        requestCode: Int?,
        targetActionId: String,
        detailData: Parcelable?,
        followUpAction: FollowUpActionDetailInfo?,
    ) {
        createHomeBackStack(activity, requestCode).apply {
            addNextIntent(
                activity.createPackageIntent(
                    targetActionId
                ).putActionDataToIntent(detailData)
            )
            followUpAction?.let {
                addNextIntent(
                    activity.createPackageIntent(followUpAction.actionId)
                        .putActionDataToIntent(followUpAction.actionData)
                )
            }
        }.startActivities()
    }

    /**
     * Same choice as startActionTask, except that the root state alone decides; a follow-up does
     * not force a new task here.
     */
    private fun handleWebViewDeepLink(
        context: Context,
        requestCode: Int?,
        detailData: Parcelable?,
        followUpActionData: FollowUpActionDetailInfo?,
        isForYouEnabled: Boolean,
        isTaskRoot: Boolean,
        rxBroadcast: ActionDispatcher,
    ): Completable {
        return if (isTaskRoot) {
            Completable.fromAction {
                launchWebViewTask(
                    context,
                    requestCode,
                    isForYouEnabled,
                    detailData,
                    followUpActionData
                )
            }
        } else {
            // A missing request code is sent as 0.
            rxBroadcast.dispatch("com.garrorio.evromex.ACTION_START_WEB_VIEW", detailData, requestCode ?: 0)
        }
    }

    /**
     * Unlike launchActionTask, the home screen is placed under the web view only when for-you is
     * enabled.
     */
    private fun launchWebViewTask(
        context: Context,
        requestCode: Int?,
        isForYouEnabled: Boolean,
        detailData: Parcelable?,
        followUpActionData: FollowUpActionDetailInfo?
    ) {
        createBackStack(context, requestCode, isForYouEnabled)
            .addNextIntent(
                context.createActionIntent(
                    "com.garrorio.evromex.ACTION_START_WEB_VIEW",
                    detailData
                )
            ).apply {
                // The follow-up, if any, is stacked above the web view.
                followUpActionData?.let {
                    addNextIntent(
                        context.createPackageIntent(it.actionId)
                            .putActionDataToIntent(it.actionData)
                    )
                }
            }.startActivities()
    }

    /**
     * Any other action id, or a context that is not an Activity, completes at once without doing
     * anything.
     */
    override fun handle(
        context: Context?,
        rxBroadcast: ActionDispatcher,
        actionId: String,
        detailData: Parcelable?,
        requestCode: Int?,
        flags: Int,
    ): Completable {
        return if (context !is Activity || actionId != "com.garrorio.evromex.ACTION_START_DEEPLINK") {
            Completable.complete()
        } else {
            val receiverDetailData = detailData as? DeeplinkReceiverDetailInfo
            // Reassigned below to the fallback link when the main link resolves to no action.
            var deeplink = receiverDetailData?.deepLink
            val followUpActionData = receiverDetailData?.followUpAction
            // A missing receiver info or token counts as for-you disabled.
            val isForYouEnabled = receiverDetailData?.validToken ?: false
            // Recipe and internal web-view ids return early from their handlers. Any other id
            // still goes to the router check first.
            var targetActionId = resolveActionId(deeplink)
            if (targetActionId != null) {
                when (targetActionId) {
                    "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DEEPLINK",
                    "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DEEPLINK_LEGACY",
                    "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DEEPLINK_WITHOUT_LOCALE" ->
                        return handleMideVioDeepLink(
                            context,
                            deeplink,
                            requestCode,
                            followUpActionData,
                            rxBroadcast
                        )

                    "com.garrorio.evromex.ACTION_START_INTERNAL_WEB_VIEW_DEEPLINK" ->
                        return handleInternalWebViewDeepLink(
                            deeplink,
                            rxBroadcast,
                            context,
                            requestCode,
                            followUpActionData,
                            isForYouEnabled,
                        )
                }
            }
            if (deeplink != null) {
                // The router is asked about the main link even when no regex matched. A router
                // match wins over a regex match and over the fallback.
                val deepLinkActionMapping = internalDeepLinkHandler.matchDeepLink(deeplink)
                if (deepLinkActionMapping != null) {
                    // The router's payload is passed on only if it is a Parcelable; otherwise null
                    // is sent.
                    return rxBroadcast.dispatch(
                        deepLinkActionMapping.first,
                        deepLinkActionMapping.second as? Parcelable
                    )
                }
            }

            // No action matched the deep link, so try the fallback deep link instead
            if (targetActionId == null) {
                // Only a missing regex match switches to the fallback. A matched id that the
                // router ignored keeps the main link.
                deeplink = receiverDetailData?.fallBackDeepLink
                targetActionId = resolveActionId(deeplink)
            }

            // A fallback match goes straight to startActionTask, without the recipe, web-view or
            // router handling. The detail id is built from the link after fromInternalUrl.
            return if (targetActionId != null) {
                startActionTask(
                    context,
                    targetActionId,
                    requestCode,
                    deeplink?.fromInternalUrl()?.toDetailId(),
                    followUpActionData,
                    rxBroadcast
                )
            } else if (context.isTaskRoot) {
                // Neither link matched: as for a web link that may not open, the task's root goes on
                // to home (or the splash screen without a valid token) in place of the link.
                rxBroadcast.dispatch(if (isForYouEnabled) "com.garrorio.evromex.ACTION_START_HOME" else "com.garrorio.evromex.ACTION_START_SPLASH")
            } else {
                (context as? DeepLinkActivity)?.finish()
                // Completes without dispatching anything once the deep-link activity has been
                // finished.
                Completable.complete()
            }
        }
    }
}
