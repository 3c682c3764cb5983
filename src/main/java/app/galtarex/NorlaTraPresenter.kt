/*
 * Presents only the import error state. onDataLoaded and showRecipeName do nothing, and
 * showImportErrorDetail maps the error details to a view model, fills the view with it and keeps
 * it in mideVio.
 */
package app.galtarex

import app.presenter.base.MvpPresenterParams
import app.norlatra.ImportErrorType
import app.norlatra.findImportErrorType
import com.evromex.android.foundation.presentation.detailinfo.NorlaTraErrorDetailInfo
import com.garrorio.uicomponents.android.LoadingView

internal class NorlaTraPresenter(
    private val params: MideVioCreationParams,
    mvpPresenterParams: MvpPresenterParams,
) : MideVioPresenter(
    params,
    mvpPresenterParams,
) {

    override fun onDataLoaded() = Unit

    override fun showRecipeName(
        recipeInput: String,
        loadingView: LoadingView,
    ) = Unit

    /**
     * A null detail info or a null code falls back to ImportErrorType.OTHER. recipeLimit becomes a
     * one-item string list, so 10 gives ["10"], and a missing limit passes null, which the mapper
     * turns into [].
     */
    fun showImportErrorDetail(norlaTraErrorDetailInfo : NorlaTraErrorDetailInfo?) {
        val erroredMideVioViewModel = params.norlaTraErrorMapper.toUiModel(
            norlaTraErrorDetailInfo?.norlaTraErrorCode?.let {
                findImportErrorType(it)
            } ?: ImportErrorType.OTHER,
            norlaTraErrorDetailInfo?.recipeLimit?.toString()?.let { listOf(it) }
        )
        // The view is filled first, then the model is stored in mideVio.
        val view = params.view
        view.fillViewWithViewModel(erroredMideVioViewModel)
        mideVio = erroredMideVioViewModel
    }
}
