/*
 * Holds bookmark state for a recipe screen and turns an Rx bookmark update into a suspend call.
 * updateBookmark waits for the use case, resumes with the result or with the opposite of the
 * requested state on error, and then runs the matching callback. The count and the selected page
 * are simple holders that the screen reads and writes.
 */
package v5

import kotlinx.coroutines.flow.MutableStateFlow
import M8.UpdateRecipeBookmarkUseCase
import recipe.detail.presenter.BaseViewModel
import app.rx.ioMainSingle
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class RecipeBookmarkViewModel(
    private val updateRecipeBookmarkUseCase: UpdateRecipeBookmarkUseCase
) : BaseViewModel() {

    private val bookmarkCount: MutableStateFlow<Int> = MutableStateFlow(0)

    fun getBookmarkCount() = bookmarkCount.value

    suspend fun updateBookmark(recipeId: String, isBookmarked: Boolean, onSuccess: () -> Unit, onError: () -> Unit): Boolean {
        // The coroutine resumes only from the subscriber callbacks, and the subscription is tied
        // to disposables.
        return suspendCoroutine { continuation ->
            disposables.add(
                updateRecipeBookmarkUseCase.execute(recipeId, isBookmarked)
                    .ioMainSingle()
                    .subscribeBy(
                        onError = {
                            Timber.e("Could not update Bookmark: $it")
                            continuation.resume(!isBookmarked)
                            onError()

                        },
                        onSuccess = {
                            continuation.resume(it)
                            onSuccess()
                        }
                    )
            )
        }
    }

    /**
     * Plain field, not a flow, so page changes are only read and never observed.
     */
    private var selectedPage = 0

    fun getSelectedPage() = selectedPage

    fun updateSelectedPage(page: Int) {
        selectedPage = page
    }

    fun setBookmarkCount(newCount: Int) {
        // Negative counts are clamped, so -3 stores 0.
        bookmarkCount.value = if (newCount >= 0) newCount else 0
    }
}
