/*
 * Gives BaseActionPresenter a concrete subclass with no members of its own.
 */
package app.presenter.base

class DefaultMvpPresenter(
        mvpPresenterParams: MvpPresenterParams,
        view: MvpView
) : BaseActionPresenter(mvpPresenterParams, view)
