/*
 * A WorkManager worker that downloads the recipes of collections flagged offlineAvailable. doWork
 * first awaits syncController.validate() and then builds the task. With no collection id in the
 * input data, it gathers the bookmark, recently viewed, created and saved collections and handles
 * each offline-available one. With an id, it handles that collection first and then runs the full
 * pass. Every read and download blocks the worker thread in turn, and any exception thrown along
 * the way ends the run as Result.failure().
 */
package com.evromex.android.myrecipes.presentation.sync

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import bookmarks.BookmarkRepository
import app.collections.usecase.CollectionFlowProvider
import recipe.collection.usecase.CollectionRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function4
import app.logging.Logger
import app.recipes.RecipeCollection
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import recipe.recentlyviewed.RecentlyViewedRepository
import core.ClockProvider
import app.features.ConfigSession as RecipeRepository
import app.data.SavedCollectionRepository

class MyRecipesDownloadSyncWorker(context: Context, workerParams: WorkerParameters) :
  Worker(context, workerParams), KoinComponent {
  private val bookmarkRepository: BookmarkRepository by inject()
  private val recentlyViewedRepository: RecentlyViewedRepository by inject()
  private val createdRepository: CollectionRepository by inject()
  private val savedRepository: SavedCollectionRepository by inject()
  private val collectionRepository: CollectionFlowProvider by inject()
  private val recipeRepository: RecipeRepository by inject()
  private val syncController: ClockProvider by inject()

  override fun doWork(): Result {
    return try {
      Logger.info("sync my recipes download started")
      // defer stops buildSyncTask from running until validate() has completed, because
      // buildSyncTask reads repositories as soon as it is called.
      syncController.validate().andThen(Completable.defer {
        buildSyncTask(this)
      }).blockingAwait()
      Logger.info("sync my recipes download finished")
      Result.success()
    } catch (e: Throwable) {
      Logger.error(e, "sync my recipes download failed")
      Result.failure()
    }
  }

  private fun downloadAllCollections(): Completable {
    val bookmarks = bookmarkRepository.loadBookmarks(false)
    val recentlyViewed = recentlyViewedRepository.observeRecentlyViewed()
    val created = createdRepository.observeCustomCollections(false)
    val saved = savedRepository.getManagedCollections(false)
    // zip followed by blockingFirst waits until each of the four streams has emitted once and
    // combines those first lists. For example, 2 bookmark, 1 recently viewed, 3 created and 0
    // saved collections give a total of 6.
    val total = Flowable.zip(
      bookmarks,
      recentlyViewed,
      created,
      saved,
      CollectionsCombiner
    ).blockingFirst()
    return Completable.fromCallable { downloadEachCollection(total, this) }
  }

  private fun downloadCollection(collection: RecipeCollection): Completable {
    val recipeIds = collection.map { it.id }
    // The ids pass through filterMissingRecipeIds before any download. The metadata is read here,
    // when the Completable is built, not when it is subscribed.
    val recipes = recipeRepository.filterMissingRecipeIds(recipeIds).blockingGet()
    val collectionMeta =
      collectionRepository.observeCollection(collection.id).blockingFirst()
    return Completable.fromCallable {
      downloadRecipes(recipes, collectionMeta, this)
    }
  }

  private fun downloadCollectionById(collectionId: String): Completable {
    val collectionResult = collectionRepository.observeCollection(collectionId)
      .blockingFirst()
    Logger.info("start download my recipes for all collections after single sync")
    // Only the first element of the looked-up list is used, so an empty list throws and the run
    // fails. downloadAllCollections() is evaluated as the argument to andThen, so its blocking zip
    // runs before this collection's recipes download.
    return downloadCollection(collectionResult[0])
      .andThen(downloadAllCollections())
  }

  // Merges the four collection lists into one list.
  private object CollectionsCombiner :
    Function4<List<RecipeCollection>, List<RecipeCollection>, List<RecipeCollection>, List<RecipeCollection>, ArrayList<RecipeCollection>> {
    override fun apply(
      bookmarkCollection: List<RecipeCollection>,
      recentlyViewedCollection: List<RecipeCollection>,
      createdCollections: List<RecipeCollection>,
      savedCollections: List<RecipeCollection>,
    ): ArrayList<RecipeCollection> {
      // The order is bookmarks, recently viewed, created, then saved. A collection present in two
      // sources appears twice and is processed twice.
      val mergedCollections = arrayListOf<RecipeCollection>()
      mergedCollections.addAll(bookmarkCollection)
      mergedCollections.addAll(recentlyViewedCollection)
      mergedCollections.addAll(createdCollections)
      mergedCollections.addAll(savedCollections)
      return mergedCollections
    }
  }

  companion object {
    private fun buildSyncTask(worker: MyRecipesDownloadSyncWorker): Completable {
      val collectionId = worker.inputData.getString("input data")
      return if (collectionId.isNullOrEmpty()) {
        Logger.info("start download my recipes for all collections")
        worker.downloadAllCollections()
      } else {
        Logger.info("start download my recipes for collection $collectionId")
        worker.downloadCollectionById(collectionId)
      }
    }

    private fun downloadEachCollection(
      collection: ArrayList<RecipeCollection>,
      worker: MyRecipesDownloadSyncWorker
    ) {
      // Collections are handled one at a time, and the first failure stops the rest.
      val offlineAvailableCollections = collection.filter { it.offlineAvailable }
      offlineAvailableCollections.forEach {
        worker.downloadCollection(it).blockingAwait()
      }
    }

    private fun downloadRecipes(
      recipesIds: List<String>,
      collectionMeta: List<RecipeCollection>,
      worker: MyRecipesDownloadSyncWorker
    ) = recipesIds.map { recipeId ->
      if (collectionMeta[0].offlineAvailable) {
        worker.recipeRepository.downloadIfMissing(recipeId)
          .doOnError {
            Logger.error(it, "downloaded recipe $recipeId failed")
          }.blockingAwait()
      } else {
        Completable.complete()
      }
    }
  }
}
