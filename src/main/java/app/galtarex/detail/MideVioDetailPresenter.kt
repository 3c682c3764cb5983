/*
 * Drives the web-view detail screen for a customer-created recipe: it loads the detail URL, takes
 * sharing info and privileges as JSON from the page, and shows a floating action button from
 * combined state. onViewCreated registers the broadcast listener and starts the privilege and
 * button subscriptions, and clearDisposables undoes both. Privileges flow through privilegesRelay
 * into the view and into fabEnabledRelay, which is combined with fabVisibleRelay. Sharing first
 * refreshes the token when asked, then picks one of three paths: fetch the URL, publish and then
 * fetch it, or launch an intent. parseSharingInfo must have run first, or sharing silently does
 * nothing.
 */
package app.galtarex.detail

import app.galtarex.LoadMideVioDetailUrlUseCase
import app.galtarex.PublishRecipeUseCase
import domain.WorkStatusMapper
import com.evromex.android.galtarex.data.MideVioStrings
import app.galtarex.RecipePrivilegesMapper
import app.di.modules.ActionDispatcher
import app.di.modules.DetailId
import app.di.modules.getActionDataAsBoolean
import app.presenter.base.MvpPresenterParams
import app.recipeedit.MideVioActionHandler
import app.rx.createActionIntent
import app.rx.ioMainMaybe
import app.rx.ioMainSingle
import app.recipe.BuildRecipeSharingUrlUseCase
import app.share2.ShareRecipeDelegate
import logout.withLogout
import recipedetail.CustomerRecipeDetailView as MideVioDetailView
import app.api.ApiException
import app.logging.Logger
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import android.content.Context
import android.os.Parcelable
import com.evromex.android.galtarex.presentation.detail.sharing.CreatedRecipeSharingInfo
import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel
import com.jakewharton.rxrelay3.BehaviorRelay
import com.garrorio.uicomponents.android.LoadingView
import app.rx.ioMainObservable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import webview.PresenterParams
import webview.WebViewPresenter
import java.io.File
import java.util.concurrent.TimeUnit

class MideVioDetailPresenter(
      private val loadMideVioDetailUrlUseCase: LoadMideVioDetailUrlUseCase,
      private val buildRecipeSharingUrlUseCase: BuildRecipeSharingUrlUseCase,
      private val publishCreatedRecipeUseCase: PublishRecipeUseCase,
      private val createdRecipesBridgeMapper: MoshiHolder,
      private val mapper: RecipePrivilegesMapper,
      private val detailView: MideVioDetailView,
      private val mvpPresenterParams: MvpPresenterParams,
      private val onMideVioActionImpl: MideVioActionHandler,
      private val shareRecipeDelegateImpl: ShareRecipeDelegate,
      private val params: PresenterParams
) : WebViewPresenter(params, mvpPresenterParams), MideVioActionHandler by onMideVioActionImpl, ShareRecipeDelegate by shareRecipeDelegateImpl, ActionDispatcher.ActionHandler {

   /**
    * Written by parseSharingInfo and read when sharing runs; while it is null, shareCreatedRecipe
    * and shareWithFile end without sharing.
    */
   @Volatile
   private var recipeSharingInfo: CreatedRecipeSharingInfo? = null

   /**
    * Kept apart from disposables and disposed explicitly in clearDisposables.
    */
   private var visibilitySubscription: Disposable? = null

   /**
    * A sync broadcast reloads the page only while this is true; it is cleared just before this
    * presenter triggers its own sync, and handle sets it back to true on any non-reloading action.
    */
   private var skipNextSync = true

   /**
    * Public input; the button shows only when this is false and fabEnabledRelay is true.
    */
   val fabVisibleRelay = BehaviorRelay.create<Boolean>()
   private val fabEnabledRelay = BehaviorRelay.create<Boolean>()
   /**
    * Keeps the last privileges, so a recreated view gets them again instead of the defaults.
    */
   private val privilegesRelay = BehaviorRelay.create<RecipePrivilegesViewModel>()

   override fun onViewCreated() {
      super.onViewCreated()
      // Lets handle receive broadcast actions until clearDisposables removes this listener.
      mvpPresenterParams.rxBroadcast.listeners.add(this)
      if (!privilegesRelay.hasValue()) {
         privilegesRelay.accept(mapper.map(WorkStatusMapper.defaultPrivileges()))
      }
      // The returned Disposable is not added to disposables; observeFabVisibility stores it in
      // visibilitySubscription itself.
      observeFabVisibility()
      disposables.add(observePrivileges())
   }

   override fun clearDisposables() {
      super.clearDisposables()
      mvpPresenterParams.rxBroadcast.listeners.remove(this)
      visibilitySubscription?.dispose()
   }

   fun trackCreatedRecipesView() {
      mvpPresenterParams.eventTracker.trackScreen("createdrecipes_details")
   }

   fun trackDeeplinkView() {
      mvpPresenterParams.eventTracker.trackScreen("createdrecipes_details_deeplink")
   }

   private fun observePrivileges(): Disposable {
      // Each privileges value is shown and its update flag becomes the button's enabled state.
      return privilegesRelay.ioMainObservable().subscribeBy(PrivilegesErrorHandler::logError) {
         detailView.showPrivileges(it)
         fabEnabledRelay.accept(it.update)
      }
   }

   private fun observeFabVisibility(): Disposable {
      // Emits nothing until both relays hold a value; debounce then passes only the latest pair
      // after 500 ms without changes.
      return Observable.combineLatest(
            fabVisibleRelay,
            fabEnabledRelay,
            FabVisibilityCombiner)
            .debounce(500L, TimeUnit.MILLISECONDS)
            .ioMainObservable()
            .subscribeBy(FabUpdateErrorHandler::logError) {
               detailView.setFabVisible(it)
            }
            .also {
               visibilitySubscription = it
            }
   }

   private object FabUpdateErrorHandler {
      fun logError(throwable: Throwable) = Logger.error(throwable, "failed to update FAB")
   }

   private object PrivilegesErrorHandler {
      fun logError(throwable: Throwable) = Logger.error(throwable, "failed to update privileges")
   }

   private object FabVisibilityCombiner : BiFunction<Boolean, Boolean, Boolean> {
      override fun apply(fabVisible: Boolean, fabEnabled: Boolean): Boolean {
         // For example, visible=false with enabled=true gives true, while visible=true always
         // gives false.
         return !fabVisible && fabEnabled
      }
   }

   override fun deleteRecipe(recipeId: String, onDeleted: () -> Unit) {
      onMideVioActionImpl.deleteRecipe(recipeId, onDeleted)
   }

   fun loadDetailUrl(recipeId: String) {
      loadMideVioDetailUrlUseCase.execute(recipeId)
            .ioMainSingle()
            .withLogout(mvpPresenterParams.rxBroadcast, Schedulers.io(), AndroidSchedulers.mainThread(), this)
            .subscribeBy({
               Logger.error(it, "load customer recipe detail url failed")
               // Errors that are not ApiException fall back to the default error type.
               val errorType = (it as? ApiException)?.errorType ?: ApiException.ErrorType.default
               showError(errorType)
            }, {
               loadUrl(it)
               Logger.info("load customer recipe detail success")
            }).also {
               disposables.add(it)
            }
   }

   fun parseSharingInfo(jsonParams: String) {
      // A null parse result replaces any earlier sharing info.
      recipeSharingInfo = createdRecipesBridgeMapper.moshi.adapter(CreatedRecipeSharingInfo::class.java).fromJson(jsonParams)
   }

   fun parsePrivileges(jsonParams: String) =
      createdRecipesBridgeMapper.moshi.adapter(RecipePrivilegesViewModel::class.java).fromJson(jsonParams)?.let { privilegesRelay.accept(it) }

   override fun reportRecipe(recipeId: String, reportRecipeLauncher: ActivityResultLauncher<Intent>) {
      onMideVioActionImpl.reportRecipe(recipeId, reportRecipeLauncher)
   }

   fun shareCreatedRecipe(loadingView: LoadingView, context: Context, shouldShareRecipe: Boolean = false, shouldSharePublicRecipe: Boolean = false, reportRecipeLauncher: ActivityResultLauncher<Intent>? = null) {
      // Deferred so the flags are checked at subscription; with both false, no token refresh runs
      // and sharing proceeds at once.
      Completable.defer {
         if (shouldShareRecipe || shouldSharePublicRecipe) createShareFlow() else Completable.complete()
      }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingView.setLoading(true) }
            .subscribeBy(onError = {
               Logger.error(it, "share created recipe failed")
               detailView.showError(MideVioStrings.sharingFailed)
            }, onComplete = {
               val mideVioSharingInfo = recipeSharingInfo ?: return@subscribeBy
               val descriptiveAssets = mideVioSharingInfo.recipeContent.descriptiveAssets.firstOrNull()
               shareRecipe(Maybe.defer {
                  // Path choice, for example: workStatus "PRIVATE", an empty asset list and both
                  // flags false still publish, because the helper returns true for an empty list.
                  if (mideVioSharingInfo.workStatus == "PUBLIC" || shouldSharePublicRecipe) {
                     loadRecipeSharingUrl(mideVioSharingInfo.recipeId).toMaybe()
                  } else if (DescriptiveAssetsHelper.hasCopyrightOwnedAssets(mideVioSharingInfo.recipeContent.descriptiveAssets) || shouldShareRecipe) {
                     publishRecipe(mideVioSharingInfo.recipeId)
                           .andThen(loadRecipeSharingUrl(mideVioSharingInfo.recipeId)).toMaybe()
                  } else {
                     // With a null launcher nothing is launched; Maybe.empty means doOnSuccess
                     // never runs on this path.
                     reportRecipeLauncher?.launch(context.createActionIntent("com.garrorio.evromex.ACTION_START_CREATED_RECIPE_SHARING",
                           DetailId(mideVioSharingInfo.recipeId), MideVioStrings.shareRecipe))
                     Maybe.empty()
                  }
               }
                     .doOnSuccess {
                        // The flag must be cleared before the sync is triggered so that the
                        // broadcast it causes does not reload the page. This condition can also
                        // hold on the public path.
                        if (DescriptiveAssetsHelper.hasCopyrightOwnedAssets(mideVioSharingInfo.recipeContent.descriptiveAssets) || shouldShareRecipe || shouldSharePublicRecipe) {
                           skipNextSync = false
                           executeActionWithId("com.garrorio.evromex.ACTION_TRIGGER_CUSTOMER_RECIPES_SYNC", "true")
                        }
                     },
                     descriptiveAssets?.takeIf { it.isCopyRightOwned }?.square,
                     mideVioSharingInfo.recipeContent.recipeName,
                     loadingView)
            })
            .also {
               disposables.add(it)
            }
   }

   // Reloads the page on a sync broadcast, except once after this presenter triggered the sync itself.
   override fun handle(context: Context?, rxBroadcast: ActionDispatcher, actionId: String, data: Parcelable?, intData: Int?, flags: Int): Completable {
      return when {
         // The broadcast data must read as boolean true; missing data never triggers a reload.
         actionId == "com.garrorio.evromex.ACTION_TRIGGER_CUSTOMER_RECIPES_SYNC" && data?.getActionDataAsBoolean() == true && skipNextSync -> {
            Completable.fromAction { loadCurrentPage() }.subscribeOn(Schedulers.io())
         }
         else -> {
            // Any other action, including the skipped sync itself, re-arms reloading.
            skipNextSync = true
            Completable.complete()
         }
      }
   }

   private fun loadRecipeSharingUrl(id: String): Single<String> {
      // Builds the public detail link for the given recipe id under a fixed key.
      return buildRecipeSharingUrlUseCase.execute("customer-recipes:fint:recipe-details-public", id)
   }

   private fun publishRecipe(recipeId: String): Completable {
      return publishCreatedRecipeUseCase.execute(recipeId)
   }

   override fun shareRecipe(loadSharingUrlObservable: Maybe<String>, thumbnailUrl: String?, recipeTitle: String, loadingView: LoadingView) {
      shareRecipeDelegateImpl.shareRecipe(loadSharingUrlObservable, thumbnailUrl, recipeTitle, loadingView)
   }

   override fun shareRecipeImage(loadingView: LoadingView, recipeTitle: String, recipeUrl: String, file: File?) {
      shareRecipeDelegateImpl.shareRecipeImage(loadingView, recipeTitle, recipeUrl, file)
   }

   fun shareWithFile(loadingView: LoadingView, recipeUrl: String, file: File?) {
      val mideVioSharingInfo = recipeSharingInfo ?: return
      shareRecipeImage(loadingView, mideVioSharingInfo.recipeContent.recipeName, recipeUrl, file)
   }

   private fun createShareFlow(): Completable {
      // Only completion or error of the token refresh matters; its value is dropped. The handlers
      // attached here are inherited from WebViewPresenter.
      return params.tokenRefresh().observe().ignoreElement()
            .doOnSubscribe(loadingHandler)
            .doOnComplete(retryAction)
            .doOnError(errorHandler)
   }

   private companion object
}
