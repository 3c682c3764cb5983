/*
 * Handles dispatched actions for recipe bookmarks, sync work and navigation to the customer
 * recipes collection. handle matches the action id and returns a Completable, so nothing runs
 * until the caller subscribes. Bookmark toggling goes through the check, delete and add use cases,
 * and sync and download requests go through syncWorkerHelper. The navigation action first asks
 * whether For You is enabled and then starts a stack of activities. Unknown action ids complete at
 * once with no effect.
 */
package com.evromex.android.myrecipes.presentation

import app.di.modules.ActionDispatcher
import app.di.modules.getDetailIdValue
import app.di.modules.toDetailId
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder
import bookmarks.AddRecipeToBookmarksUseCase
import bookmarks.DeleteRecipeFromBookmarksUseCase
import com.evromex.android.foundation.presentation.detailinfo.HomeDetailInfo
import com.evromex.android.myrecipes.presentation.collection.CollectionDetailInfo
import app.rx.createActionIntent
import app.rx.getBooleanResource
import app.followup.FollowUpActionDetailInfo
import foryou.IsForYouEnabledUseCase
import io.reactivex.rxjava3.core.Completable
import recipebookmark.CheckRecipeBookmarkUseCase
import shared.ActivityCodes
import sync.SyncRequest
import sync.SyncWorkType
import sync.SyncWorkerHelper
import sync.joinWithPipe

/**
 * Handles bookmark toggling, sync triggers and navigation to the customer recipes of the my recipes tab.
 */
class RecipeBookmarkActionHandler(
  private val checkRecipeBookmarkUseCase: CheckRecipeBookmarkUseCase,
  private val deleteRecipeFromBookmarksUseCase: DeleteRecipeFromBookmarksUseCase,
  private val addRecipeToBookmarksUseCase: AddRecipeToBookmarksUseCase,
  private val syncWorkerHelper: SyncWorkerHelper,
  private val isForYouEnabledUseCase: IsForYouEnabledUseCase
) : ActionDispatcher.ActionHandler {

  override fun handle(
    context: Context?,
    rxBroadcast: ActionDispatcher,
    actionId: String,
    data: Parcelable?,
    extra: Int?,
    position: Int
  ): Completable {
    // Branches are tried in order and the first match wins; the sync branch uses startsWith, so
    // any id beginning with the my recipe sync prefix lands there, as does the exact sync all id.
    return when {
      actionId == "com.garrorio.evromex.ACTION_ADD_TO_BOOKMARK" -> {
        // Requires data that carries a detail id; if data or its id is null, the !! throws while
        // handle runs, before any Completable is returned.
        val id = data?.getDetailIdValue()!!
        checkRecipeBookmarkUseCase.invoke(id)
          .flatMapCompletable { isBookmarked ->
            when {
              // A bookmarked recipe is removed and nothing is downloaded, while a new bookmark is
              // added and then a download is enqueued with the value "bookmarks" rather than the
              // recipe id.
              isBookmarked -> deleteRecipeFromBookmarksUseCase.invoke(id)
              else -> addRecipeToBookmarksUseCase.invoke(id).andThen(enqueueMyRecipeDownload("bookmarks"))
            }
          }
      }
      actionId.startsWith("com.garrorio.evromex.ACTION_TRIGGER_MY_RECIPE_SYNC") ||
        actionId == "com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL" -> {
        enqueueSyncForAction(data)
      }
      actionId == "com.garrorio.evromex.ACTION_TRIGGER_MY_RECIPE_DOWNLOAD" -> {
        enqueueMyRecipeDownload(data?.getDetailIdValue()!!)
      }
      actionId == "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_ON_MY_RECIPES_TAB" -> {
        isForYouEnabledUseCase
          .execute()
          .flatMapCompletable { isForYouEnabled ->
            openGaltaRexTab(context, data as? FollowUpActionDetailInfo, isForYouEnabled)
          }
      }
      else -> Completable.complete() // NOOP
    }
  }

  /**
   * Download work is always enqueued as enabled; the value is either a detail id or "bookmarks".
   */
  private fun enqueueMyRecipeDownload(value: String): Completable {
    return syncWorkerHelper.enqueue(
      SyncWorkType.MyRecipeDownload,
      value,
      enabled = true
    )
  }

  private fun enqueueSyncForAction(parcelable: Parcelable?): Completable {
    // Unlike downloads, the enabled flag comes from the request itself, and its scopes are joined
    // into one work value.
    val syncRequest = SyncRequest.fromParcelable(parcelable)
    return syncWorkerHelper.enqueue(
      SyncWorkType.SyncAction,
      syncRequest.syncScopes.joinWithPipe(),
      enabled = syncRequest.enabled
    )
  }

  private fun openGaltaRexTab(context: Context?, actionData: FollowUpActionDetailInfo?, canFigureOutIfForYou: Boolean): Completable {
    return if (context != null) {
      // fromCallable defers building the intents and starting the activities until subscription;
      // when there is a follow-up intent, it is always added last, so it ends up on top of the
      // stack.
      Completable.fromCallable {
        val followUpIntent = if (actionData != null) {
          context.createActionIntent(actionData.actionId, actionData.actionData)
        } else {
          null
        }
        // When the resource is true, a single home intent carries the tab and collection info
        // inside its payload; otherwise home and the collection are separate activities stacked in
        // that order.
        if (context.getBooleanResource()) {
          val startCollectionsIntent = {
            context.createHomeIntent(
              canFigureOutIfForYou
            )
          }()
          if (followUpIntent != null) {
            TaskStackBuilder.create(context)
              .addNextIntent(startCollectionsIntent)
              .addNextIntent(followUpIntent)
              .startActivities()
          } else {
            context.startActivity(startCollectionsIntent)
          }
        } else {
          // Home first, then the customer recipes collection, then the optional follow-up screen
          var task = TaskStackBuilder.create(context)
            .addNextIntent(
              context.createActionIntent(
                "com.garrorio.evromex.ACTION_START_HOME",
                HomeDetailInfo(ActivityCodes.HOME_NO_CONTENT, forYouEnabled = canFigureOutIfForYou)
              )
            )
            .addNextIntent(
              context.createActionIntent(
                "com.garrorio.evromex.ACTION_START_COLLECTION",
                "CUSTOMER_RECIPES".toDetailId()
              )
            )
          followUpIntent?.let {
            task = task.addNextIntent(it)
          }
          task.startActivities()
        }
      }
    } else {
      // Without a context no activity can be started, so the action just completes.
      Completable.complete()
    }
  }

  private fun Context.createHomeIntent(canReceivePersonalizedContent: Boolean): Intent {
    return createActionIntent(
      "com.garrorio.evromex.ACTION_START_HOME",
      HomeDetailInfo(
        ActivityCodes.HOME_NO_CONTENT,
        MyRecipesTabDetailInfo(
          CollectionDetailInfo(
            "CUSTOMER_RECIPES",
            "CUSTOMER_RECIPES"
          )
        ),
        canReceivePersonalizedContent
      )
    )
  }
}
