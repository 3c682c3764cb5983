package app.myrecipes

import com.evromex.android.myrecipes.data.models.PagingResponse
import app.validation.isValidPagingResponse
import gf.w_2

fun w_2<PagingResponse>.loadAllPages(
    loadPage: (Int) -> w_2<PagingResponse>,
) = d { paging ->
    paging.r { pagingResponse ->
        val pagingAll = mutableListOf<w_2<PagingResponse>>(w_2.y(pagingResponse))

        if (pagingResponse.isValidPagingResponse()) {
            val pageInfo = pagingResponse.page

            if (pageInfo != null) {
                val currentPage = pageInfo.page!!
                // For example, totalPages 3 with current page 0 requests pages 1 and 2.
                val totalPages = pageInfo.totalPages!!

                // Load the other pages only when pages follow the current one
                if (currentPage < totalPages - 1) {
                    (1 until totalPages).forEach { pageNumber ->
                        pagingAll.add(loadPage(pageNumber))
                    }
                }
            }
        }

        w_2.f(pagingAll).d({ ArrayList<PagingResponse>() }, { list, item -> list.apply { add(item) } })
    }
}
