/*
 * Drives a screen that edits a collection title and then either creates a new collection,
 * optionally seeded with recipe ids, or renames an existing one. The title lives in one Compose
 * MutableState. setTitle and loadCollectionTitle write it, createCollection and renameCollection
 * read it trimmed, and the UI observes it through collectionTitle. Each operation is an Rx chain
 * scheduled through the ioMain helpers, added to the inherited disposables and reported back to
 * the view as a success or error message. For editing, loadCollectionTitle should run before the
 * user types, because its result overwrites whatever setTitle stored.
 */
package collections

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.collections.usecase.CollectionFlowProvider
import app.collections2.HomeTab
import app.collections2.UiMessage
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rating3.RatingSeriesPager
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import app.rx.showError
import app.rx.showLoadingOnCompletable
import app.rx.showLoadingOnSingle
import com.evromex.android.foundation.presentation.detailinfo.HomeDetailInfo
import com.evromex.android.myrecipes.presentation.MyRecipeTabPagerAdapter
import com.evromex.android.myrecipes.presentation.MyRecipesTabDetailInfo
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.logging.Logger
import recipe.collection.usecase.CreateCollectionWithRecipes
import recipe.collection.usecase.RenameCollection

class CollectionEditPresenter(
    private val view: CollectionEditView,
    private val createCollectionUseCase: CreateCollectionWithRecipes,
    private val renameCollectionUseCase: RenameCollection,
    private val loadCollectionUseCase: CollectionFlowProvider,
    private val incrementPositiveEventsCountUseCase: RatingSeriesPager,
    private val mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view) {

    /**
     * Starts empty, so saving before any load or typing sends an empty title. title is a read-only
     * view of this same object, so only this presenter writes it.
     */
    private val mutableTitle: MutableState<String> = mutableStateOf("")
    private val title: State<String> = mutableTitle

    override val trackingFormat: String
        get() = "myrecipes_%s"

    /**
     * An empty formatArgument suppresses the call to the base presenter entirely, so
     * trackingFormat is only used with a non-empty argument.
     */
    override fun trackScreen(formatArgument: String, format: String?) {
        if (formatArgument.isNotEmpty()) {
            super.trackScreen(formatArgument, format)
        }
    }

    /**
     * A null recipes means a plain create from this screen, and a non-null list means an import.
     * That null check picks both the tracked event name and where the user goes after success. The
     * title is trimmed first, so "  Soups " is saved as "Soups".
     */
    fun createCollection(recipes: List<String>?) {
        mvpPresenterParams.eventTracker.trackEvent(
            if (recipes == null)
                "create_recipe_list"
            else
                "import_collection_save"
        )
        // loadNextRating is subscribed only after the creation Completable finishes, and its
        // Boolean decides whether the rating action fires. If creation fails, the rating step
        // never runs and onError shows the create error instead.
        disposables.add(
            createCollectionUseCase.createCollectionWithRecipes(
                collectionTitle = title.value.trim(),
                list = recipes
            )
                .andThen(incrementPositiveEventsCountUseCase.loadNextRating())
                .ioMainSingle()
                .showLoadingOnSingle(view)
                .subscribeBy(
                    onSuccess = { showRating ->
                        view.showSuccess(UiMessage.createCollectionSuccessMessage)
                        if (recipes == null) {
                            // In the plain create case the screen simply closes.
                            view.finish()
                        } else {
                            // In the import case the screen does not finish; it opens home on the
                            // My Recipes tab with the CREATED subtab selected.
                            executeAction(
                                actionId = "com.garrorio.evromex.ACTION_START_HOME",
                                detailInfo = HomeDetailInfo(
                                    HomeTab.myRecipes,
                                    MyRecipesTabDetailInfo(selectedTab = MyRecipeTabPagerAdapter.Tabs.CREATED)
                                )
                            )
                        }
                        if (showRating) {
                            // This runs in addition to the finish or home navigation above, with
                            // this view passed as the loading view.
                            executeAction(
                                actionId = "com.garrorio.evromex.ACTION_START_APP_RATING",
                                loadingView = view
                            )
                        }
                    },
                    onError = { throwable: Throwable ->
                        Logger.logError(throwable, "create collection failed")
                        throwable.showError(view, UiMessage.createCollectionErrorMessage)
                    }
                )
        )
    }

    /**
     * Exposed as read-only State, so the UI recomposes on changes but can only change the title
     * through setTitle.
     */
    val collectionTitle: State<String>
        get() = title

    /**
     * firstOrError takes only the first emission, so later updates to the stored collection do not
     * overwrite what the user is typing. The title is read from element 0 of the emitted list.
     * Errors are only logged, which leaves the title unchanged and shows no message.
     */
    fun loadCollectionTitle(collectionId: String) {
        disposables.add(
            loadCollectionUseCase.observeCollection(collectionId)
                .firstOrError()
                .ioMainSingle()
                .showLoadingOnSingle(view)
                .subscribeBy(
                    onError = { throwable: Throwable ->
                        Logger.logError(throwable, "observeSingleCollection collection failed")
                    },
                    onSuccess = { collections -> mutableTitle.value = collections[0].title }
                )
        )
    }

    /**
     * Save is enabled only for non-blank text. For example, "  " disables it and " a " enables it,
     * which is consistent with the trim applied before saving.
     */
    fun setTitle(newTitle: String) {
        mutableTitle.value = newTitle
        view.setSaveEnabled(newTitle.isNotBlank())
    }

    /**
     * Uses the current title trimmed. On completion the view shows a message and finishes; on
     * failure the error is logged and shown, and the screen stays open.
     */
    fun renameCollection(collectionId: String) {
        disposables.add(
            renameCollectionUseCase.renameCollection(collectionId, mutableTitle.value.trim())
                .ioMainCompletable()
                .showLoadingOnCompletable(view)
                .subscribeBy(
                    onComplete = {
                        view.showSuccess(UiMessage.renameCollectionSuccessMessage)
                        view.finish()
                    },
                    onError = { throwable: Throwable ->
                        Logger.logError(throwable, "rename collection failed")
                        throwable.showError(view, UiMessage.renameCollectionErrorMessage)
                    }
                )
        )
    }
}
