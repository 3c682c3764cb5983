/*
 * Carries out delete, edit and report actions for a customer recipe on behalf of an activity.
 * Deletion runs the use case off the main thread and reports back through the view. Edit and
 * report start screens by action string, and report goes through a caller-supplied result launcher
 * so its outcome returns to that caller.
 */
package app.galtarex

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.di.modules.DetailId
import app.domain.DeleteCustomerRecipeUseCase
import app.logging.Logger
import app.presenter.base.MvpActivity
import app.presenter.base.MvpView
import app.recipeedit.MideVioActionHandler
import app.rx.createActionIntent
import app.rx.ioMainCompletable
import io.reactivex.rxjava3.kotlin.subscribeBy

open class MideVioActions(
    private val deleteMideVioUseCase: DeleteCustomerRecipeUseCase,
    private val activity: MvpActivity,
    private val view: MvpView
) : MideVioActionHandler {

    override fun deleteRecipe(recipeId: String, onDeleted: () -> Unit) {
        // onDeleted runs only on success; a failure shows an error message and is logged, and the
        // callback is not called.
        val disposable = deleteMideVioUseCase(recipeId).ioMainCompletable().subscribeBy(
            onError = {
                view.showError(R.string.delete_recipe_action_failure_message)
                Logger.logError(it, "delete customer recipe failed")
            },
            onComplete = {
                view.showLoading(R.string.delete_recipe_action_loading_message)
                onDeleted()
            }
        )
        // The subscription is held with the presenter's other subscriptions, so it is disposed
        // together with them.
        activity.presenter.disposables.add(disposable)
    }

    override fun editRecipe(recipeId: String) {
        activity.presenter.executeAction(
            "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_EDIT",
            DetailId(recipeId)
        )
    }

    override fun reportRecipe(recipeId: String, reportRecipeLauncher: ActivityResultLauncher<Intent>) {
        reportRecipeLauncher.launch(
            activity.createActionIntent(
                "com.garrorio.evromex.ACTION_START_CREATED_RECIPE_REPORT",
                DetailId(recipeId)
            )
        )
    }
}
