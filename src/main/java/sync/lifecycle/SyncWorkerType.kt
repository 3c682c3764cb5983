/*
 * Maps each background sync worker class to the request id that selects it and the key-value key
 * under which its last sync is kept, and picks the periodic sync interval. Every SyncWorkType
 * except ALL has exactly one entry here, so a lookup by id finds one worker and ALL is handled by
 * the caller.
 */
package sync.lifecycle

import androidx.work.ListenableWorker
import com.evromex.android.shoppinglist.presentation.sync.ShoppingListSyncWorker
import com.evromex.android.myrecipes.presentation.sync.MyRecipesSyncWorker
import com.evromex.android.myrecipes.presentation.sync.MyRecipesDownloadSyncWorker
import com.evromex.android.planner.presentation.sync.PlannerSyncWorker
import com.evromex.android.explore.presentation.ownership.sync.OwnershipSyncWorker
import com.evromex.android.galtarex.presentation.sync.GaltaRexSyncWorker
import com.evromex.android.foundation.presentation.landara.PushTokenSyncWorker
import com.evromex.android.foundation.presentation.landara.RmiDevicesSyncWorker
import com.evromex.android.presentation.notification.sync.NotificationCenterSyncWorker
import sync.SyncWorkType
import java.util.concurrent.TimeUnit

/**
 * Each background sync worker: its id in sync requests, its class (also its unique work name) and
 * the key-value key of its last sync.
 */
enum class SyncWorkerType(
    val workerId: SyncWorkType,
    val workerClass: Class<out ListenableWorker>,
    val syncKey: String,
) {
    /**
     * Each syncKey is distinct so every worker keeps its own last-sync value; renaming one leaves
     * the value stored under the old key unread.
     */
    SHOPPING_LIST(SyncWorkType.ShoppingList, ShoppingListSyncWorker::class.java, "last sync shopping list"),
    // my recipes: the my-recipe sync action
    MY_RECIPES(SyncWorkType.SyncAction, MyRecipesSyncWorker::class.java, "last sync my recipes"),
    /**
     * The id MyRecipeDownload has the same name as the scope string that SyncScope.MY_RECIPES
     * hands the workers.
     */
    MY_RECIPES_DOWNLOAD(SyncWorkType.MyRecipeDownload, MyRecipesDownloadSyncWorker::class.java, "last sync my recipes download"),
    PLANNER(SyncWorkType.Planner, PlannerSyncWorker::class.java, "last sync planner"),
    /**
     * Likewise, the Ownership id has the same name as SyncScope.OWNERSHIP's scope string.
     */
    OWNERSHIP(SyncWorkType.Ownership, OwnershipSyncWorker::class.java, "last sync ownership"),
    CUSTOMER_RECIPES(SyncWorkType.CustomerRecipes, GaltaRexSyncWorker::class.java, "last sync customer recipes"),
    PUSH_TOKEN(SyncWorkType.PushToken, PushTokenSyncWorker::class.java, "last sync push token"),
    RMI_DEVICES(SyncWorkType.RmiDevices, RmiDevicesSyncWorker::class.java, "last sync rmi devices"),
    NOTIFICATION_CENTER(SyncWorkType.NotificationCenter, NotificationCenterSyncWorker::class.java, "last sync notification center");

    companion object {
        /**
         * Returns the entries in declaration order, so iteration starts with the shopping list and
         * ends with the notification center.
         */
        fun all(): List<SyncWorkerType> = entries
    }
}

/** The periodic sync interval in milliseconds; the shortened one is WorkManager's minimum. */
object SyncIntervals {
    /**
     * For example, shorten = true gives 15 minutes = 900000 ms and false gives 6 hours = 21600000
     * ms.
     */
    fun of(shorten: Boolean): Long =
        if (shorten) TimeUnit.MINUTES.toMillis(15) else TimeUnit.HOURS.toMillis(6)
}
