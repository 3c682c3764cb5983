package app.di.modules

import android.content.Context
import android.os.Parcelable
import io.reactivex.rxjava3.core.Completable

/**
 * Dispatches every action to all handlers. Each handler checks actionId itself and returns its own
 * Completable.
 */
class ActionDispatcher(val actionHandlers: List<ActionHandler>, private val context: Context?) {

    interface ActionHandler {
        fun handle(
            context: Context?,
            dispatcher: ActionDispatcher,
            actionId: String,
            parcelable: Parcelable? = null,
            requestCode: Int? = 0,
            flags: Int = 0,
        ): Completable
    }

    /**
     * Handlers that join while their screen is shown, such as presenters that reload when a sync
     * completes; shared by every dispatcher, so an action from anywhere reaches them.
     */
    val listeners: MutableList<ActionHandler>
        get() = sharedListeners

    private companion object {
        val sharedListeners: MutableList<ActionHandler> = java.util.concurrent.CopyOnWriteArrayList()
    }

    /**
     * Calls every handler, even ones unrelated to actionId. The results are combined into one Completable.
     */
    fun dispatch(actionId: String, parcelable: Parcelable? = null, requestCode: Int = 0, flags: Int = 0): Completable =
        Completable.merge((actionHandlers + listeners).map { it.handle(context, this, actionId, parcelable, requestCode, flags) })
}
