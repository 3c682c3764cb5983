/*
 * A WorkManager worker that checks whether the recommendation notification channel is enabled,
 * fetches recommendations if it is, lets a selector pick one and posts a notification that
 * deep-links to that recipe. doWork runs every Rx chain with blockingGet or blockingAwait, so the
 * steps happen in order on the worker thread. When the chosen recommendation has an image URL,
 * loadRecipeImage loads it with Glide and blocks on a latch until a callback has posted the
 * notification, with or without the bitmap. Only after that is the recommendation marked as sent.
 */
package com.evromex.android.presentation.notification

import app.tracking.EventTracker
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.attrs.ColorResources
import app.deeplink3.NotificationIcons
import app.deeplink3.NotificationStrings
import app.deeplink3.createDeepLinkPendingIntent
import app.deeplink3.getRecipeDeepLink
import app.extensions.localizedContext
import app.extensions.withQueryParams
import app.rx.replaceTransformationTokens
import com.bumptech.glide.Glide
import glide.ext.loadWithCallbacks
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.CountDownLatch
import locale.LoadLocaleUseCase
import app.logging.Logger
import recommender.Recommendation
import notification.NotificationChannelHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import recommendations.LoadNotificationEnabledStateUseCase
import recommendations.NotificationChannel2.NOTIFICATION_CHANNEL
import recommendations.RecommendationMarker
import recommendations.RecommendationSelector
import recommender.RecommendationSource as RecommendationService

class RecommenderNotificationWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
) : Worker(appContext, workerParams), KoinComponent {
    /**
     * Koin resolves each of these dependencies lazily, on first access, not when the worker is
     * constructed.
     */
    private val recommendationRepository: LoadNotificationEnabledStateUseCase by inject()
    private val recommendationService: RecommendationService by inject()
    private val recommendationSelector: RecommendationSelector by inject()
    private val recommendationMarker: RecommendationMarker by inject()
    private val appSettings: LoadLocaleUseCase by inject()
    /**
     * Resolved with the IMAGE_SIZE_PROVIDER qualifier; its value replaces the transformation
     * tokens in the image URL before Glide loads it.
     */
    private val imageSize: String by inject(named(IMAGE_SIZE_PROVIDER))
    private val notificationHelper: NotificationChannelHelper by inject()
    private val analyticsTracker: EventTracker by inject()

    override fun doWork(): Result =
        try {
            // Recommendations are only fetched while the notification channel is enabled
            val loadRecommendations =
                recommendationRepository
                    .execute(NOTIFICATION_CHANNEL)
                    .flatMap { isEnabled ->
                        if (isEnabled) {
                            recommendationService.fetchRecommendations()
                        } else {
                            // A disabled channel yields an empty list, which makes doWork return
                            // failure, just as an empty fetch does.
                            Single.just(
                                emptyList(),
                            )
                        }
                    }.blockingGet()
            Logger.info("loaded ${loadRecommendations.size} recommendations")
            if (loadRecommendations.isNotEmpty()) {
                val pickedId =
                    recommendationSelector
                        .select(loadRecommendations.map { it.id })
                        .blockingGet()
                // first throws NoSuchElementException, a RuntimeException, if the selected id is
                // not in the list, so the catch below turns that case into failure.
                val recommendation = loadRecommendations.first { it.id == pickedId }
                // Image models with blank URLs are skipped; if none has a usable URL, the
                // notification is posted without a large icon.
                val imageUrl = recommendation.imageModels.firstOrNull { it.url.isNotBlank() }?.url
                if (imageUrl != null) {
                    loadRecipeImage(recommendation, imageUrl)
                } else {
                    sendNotification(recommendation, null)
                }
                // This runs only after a notification is posted, because loadRecipeImage returns
                // only once a Glide callback has sent it.
                recommendationMarker
                    .markRecommendationSent(recommendation.id)
                    .blockingAwait()
                Result.success()
            } else {
                Result.failure()
            }
        } catch (exception: RuntimeException) {
            Logger.error(exception, "recommender notification worker failed")
            Result.failure()
        } catch (exception: InterruptedException) {
            Logger.error(exception, "recommender notification worker interrupted")
            Result.failure()
        }

    private fun loadRecipeImage(
        recommendation: Recommendation,
        imageUrl: String,
    ) {
        // A single count, released by whichever Glide callback runs; countDown sits in finally, so
        // the count drops even when sending the notification throws.
        val posted = CountDownLatch(1)
        Glide
            .with(appContext)
            .asBitmap()
            .load(imageUrl.replaceTransformationTokens(imageSize))
            .loadWithCallbacks(
                onResourceReady = { resource, _ ->
                    try {
                        sendNotification(recommendation, resource)
                    } finally {
                        posted.countDown()
                    }
                },
                onLoadFailed = {
                    try {
                        // A failed image load still posts the notification, with no large icon.
                        sendNotification(recommendation, null)
                    } finally {
                        posted.countDown()
                    }
                },
            )
        // await has no timeout, so the worker thread stays here until one of the two callbacks has
        // counted down.
        posted.await()
    }

    /**
     * For example, index 3 gives id 103, and the default index 0 gives 100.
     */
    private fun notificationIdFor(workRequestIndex: Int) = NOTIFICATION_ID_OFFSET + workRequestIndex

    private fun sendNotification(
        recommendation: Recommendation,
        recipeImage: Bitmap?,
    ) {
        // Strings are read through a context localized with the loaded locale setting, while the
        // builder, color and pending intent use the plain app context.
        val configurationContext = appContext.localizedContext(appSettings)
        // The index comes from the work request's input data; requests that do not set it all get
        // index 0 and share id 100.
        val notificationId = notificationIdFor(inputData.getInt(KEY_DATA_INT_NOTIFICATION_ID_INDEX, 0))
        val channel = NOTIFICATION_CHANNEL
        // The same localized text fills both the collapsed content text and the expanded big text;
        // the notification id is also passed to createDeepLinkPendingIntent.
        val builder =
            NotificationCompat
                .Builder(appContext, channel.channelId)
                .setSmallIcon(NotificationIcons.smallIcon)
                .setColor(ContextCompat.getColor(appContext, ColorResources.notificationColor))
                .setLargeIcon(recipeImage)
                .setStyle(
                    NotificationCompat
                        .BigTextStyle()
                        .bigText(
                            configurationContext.getString(
                                NotificationStrings.recommendationText,
                                recommendation.title,
                            ),
                        ),
                ).setContentTitle(configurationContext.getString(NotificationStrings.recommendationTitle))
                .setContentText(
                    configurationContext.getString(
                        NotificationStrings.recommendationText,
                        recommendation.title,
                    ),
                ).setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(
                    appContext.createDeepLinkPendingIntent(
                        notificationId,
                        recommendation.id,
                        buildRecipeDeepLink(recommendation.id, recommendation.title),
                    ),
                )
        val notification = builder.build()
        notificationHelper.postNotification(
            notificationId,
            notification,
            channel.channelId,
            NotificationStrings.channelName,
        )
        // The event is tracked on every posted notification, with or without an image.
        analyticsTracker.trackEvent(EVENT_NOTIFICATION_RECOMMENDATION_SEND)
    }

    private fun buildRecipeDeepLink(
        recipeId: String,
        recipeTitle: String,
    ): String {
        val deepLink = appContext.getRecipeDeepLink(recipeId)
        // For example, the title "Pasta" gives "recommenderNotificationRecipeTitle=Pasta". The
        // title is percent-encoded before it is inserted.
        val queryParams = String.format(NOTIFICATION_TRACK_RECIPE_TITLE, Uri.encode(recipeTitle))
        return deepLink.withQueryParams(queryParams)
    }

    companion object {
        private const val NOTIFICATION_ID_OFFSET = 100
        private const val IMAGE_SIZE_PROVIDER = "imageSize"
        private const val KEY_DATA_INT_NOTIFICATION_ID_INDEX = "key input data notification id index"
        private const val NOTIFICATION_TRACK_RECIPE_TITLE = "recommenderNotificationRecipeTitle=%s"
        private const val EVENT_NOTIFICATION_RECOMMENDATION_SEND = "notification_recommendation_send"
    }
}
