package app.rx

import android.os.Parcelable
import app.presenter.base.BaseActionPresenter
import com.evromex.android.foundation.presentation.ActionHandler
import com.garrorio.uicomponents.android.LoadingView

/**
 * Every callback goes to the presenter with the same loading view, and onFinished is passed
 * through as result for both string and Parcelable parameters.
 */
fun BaseActionPresenter.toActionPresenter(loadingView: LoadingView) =

    object : ActionHandler {
        override fun onAction(actionId: String, param: String?, dialogId: Int?, dialogMode: Int, onFinished: () -> Unit) {
            executeAction(
                actionId = actionId,
                param = param,
                loadingView = loadingView,
                dialogId = dialogId,
                dialogMode = dialogMode,
                result = onFinished
            )
        }

        override fun onActionWithParcel(
            actionId: String,
            param: Parcelable?,
            dialogId: Int?,
            dialogMode: Int,
            onFinished: () -> Unit
        ) {
            executeActionWithParcel(
                actionId = actionId,
                param = param,
                loadingView = loadingView,
                dialogId = dialogId,
                dialogMode = dialogMode,
                result = onFinished
            )
        }
    }
