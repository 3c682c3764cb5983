package app.di.modules

import android.content.Context
import android.os.Parcelable
import io.reactivex.rxjava3.core.Completable as b_2

/**
 * Dispatches every action to all handlers. Each handler checks actionId itself and returns its own
 * b_2.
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
        ): b_2
    }

    /**
     * Calls every handler, even ones unrelated to actionId. The results are combined into one b_2.
     */
    fun dispatch(actionId: String, parcelable: Parcelable? = null, requestCode: Int = 0, flags: Int = 0): b_2 =
        b_2.merge(actionHandlers.map { it.handle(context, this, actionId, parcelable, requestCode, flags) })
}
