package app.avatar

import app.presenter.base.MvpView

/** The avatar choice screen, as its presenter drives it. */
interface AvatarListView : MvpView {
    fun showAvatars(avatarUrlList: List<String>)

    fun finish()
}
