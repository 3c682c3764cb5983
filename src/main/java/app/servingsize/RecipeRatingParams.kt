package app.servingsize

import app.presenter.base.MvpView

/** The serving-size error screen, as its presenter sees it. */
interface RecipeRatingParams : MvpView
