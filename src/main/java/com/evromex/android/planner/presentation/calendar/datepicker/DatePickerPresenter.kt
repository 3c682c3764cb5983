package com.evromex.android.planner.presentation.calendar.datepicker

import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.presenter.base.MvpView

/** Presenter of the date picker: the screen returns the picked date itself, so it adds nothing to the base. */
class DatePickerPresenter(
    view: MvpView,
    params: MvpPresenterParams
) : BaseActionPresenter(params, view)
