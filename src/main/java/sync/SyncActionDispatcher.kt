/*
 * Turns a list of sync arguments into sync actions sent to an ActionHandler. The scopes requested
 * for each action are grouped so that each action receives one enabled SyncRequest.
 */
package sync

import com.evromex.android.foundation.presentation.ActionHandler

fun List<String>.dispatchSyncActions(
    actionDelegate: ActionHandler
) {
    val syncActionHashMap: HashMap<String, ArrayList<String>> = HashMap()
    // The second entry holds comma-separated scope arguments; without it everything is synced.
    if (isNotEmpty() && size != 1) {
        val secondActionNames = this[1].split(",")
        secondActionNames.forEach { secondActionName ->
            val type = SyncScope.entries.find { it.argument == secondActionName } ?: SyncScope.NONE
            if (!syncActionHashMap.containsKey(type.action)) {
                syncActionHashMap[type.action] = arrayListOf()
            }
            type.scope.apply {
                syncActionHashMap[type.action]?.add(this)
            }
        }
    } else {
        // With zero or one entry, only the sync-all action is sent, with an empty scope list.
        syncActionHashMap["com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL"] = arrayListOf()
    }

    syncActionHashMap.forEach {
        val (actionName, syncScopes) = it
        // Scopes whose action name is blank are dropped instead of being dispatched.
        if (actionName.isNotBlank()) {
            actionDelegate.onAction(actionName, SyncRequest(true, syncScopes))
        }
    }
}
