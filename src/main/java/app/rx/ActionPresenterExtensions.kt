/*
 * Wraps a BaseActionPresenter as an ActionHandler tied to one LoadingView, so each onAction call
 * runs the presenter's executeAction with that view. The two overloads differ only in how
 * detailInfo is built: a string param is converted first, while a Parcelable is passed on as it
 * is.
 */
package app.rx

import android.os.Parcelable
import app.di.modules.toDetailId
import app.presenter.base.BaseActionPresenter
import com.evromex.android.foundation.presentation.ActionHandler
import com.garrorio.uicomponents.android.LoadingView

fun BaseActionPresenter.toActionPresenter(loadingView: LoadingView) =

    object : ActionHandler {
        override fun onAction(actionId: String, param: String?, dialogId: Int?, dialogMode: Int, onFinished: () -> Unit) {
            // A null param skips toDetailId and arrives as a null detailInfo; a null dialogId is
            // sent as arg0 = 0.
            executeAction(
                actionId = actionId,
                detailInfo = param?.toDetailId(),
                loadingView = loadingView,
                arg0 = dialogId ?: 0,
                arg1 = dialogMode,
                onFinished = onFinished
            )
        }

        override fun onAction(
            actionId: String,
            param: Parcelable,
            dialogId: Int?,
            dialogMode: Int,
            onFinished: () -> Unit
        ) {
            executeAction(
                actionId = actionId,
                detailInfo = param,
                loadingView = loadingView,
                arg0 = dialogId ?: 0,
                arg1 = dialogMode,
                onFinished = onFinished
            )
        }
    }
