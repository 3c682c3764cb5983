/*
 * Adds nothing to BaseActionPresenter; it only forwards the view and presenter params.
 */
package app.servingsize

import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams

class ServingSizeErrorPresenter(
    view: RecipeRatingParams,
    mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(
    params = mvpPresenterParams,
    view = view
)
