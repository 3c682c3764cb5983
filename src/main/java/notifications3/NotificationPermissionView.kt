package notifications3

import app.presenter.base.MvpView

/** The notification-permission prompt. */
interface NotificationPermissionView : MvpView
