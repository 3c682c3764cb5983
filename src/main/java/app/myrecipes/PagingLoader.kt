/*
 * Expands a first paging response into all of its pages. After the first response arrives,
 * loadPage is called for each later page number, and every response is gathered into one list.
 */
package app.myrecipes

import com.evromex.android.myrecipes.data.models.PagingResponse
import app.validation.isValidPagingResponse
import io.reactivex.rxjava3.core.Single

fun <T : PagingResponse> Single<T>.loadAllPages(
    loadPage: (Int) -> Single<T>,
): Single<List<T>> = compose { paging ->
    paging.flatMap { pagingResponse ->
        val pagingAll = mutableListOf<Single<T>>(Single.just(pagingResponse))

        if (isValidPagingResponse(pagingResponse)) {
            val pageInfo = pagingResponse.page

            if (pageInfo != null) {
                val currentPage = pageInfo.page!!
                // With page 0 and totalPages 3, the range is 1 until 3, so pages 1 and 2 are
                // loaded; on page 2, nothing more is loaded.
                val totalPages = pageInfo.totalPages!!

                // Load the other pages only when pages follow the current one
                if (currentPage < totalPages - 1) {
                    (currentPage + 1 until totalPages).forEach { pageNumber ->
                        pagingAll.add(loadPage(pageNumber))
                    }
                }
            }
        }

        // Concat runs the Singles one after another, so the list starts with the first response
        // and ascends by page; a failing page fails the result.
        Single.concat(pagingAll).collect({ ArrayList<T>() }, { list, item -> list.apply { add(item) } })
    }
}
