package com.evromex.android.presentation.home

import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.presenter.base.MvpActivity

/** Shows a tab's fragment in the screen's fragment container, with the tab's action data as its arguments. */
internal fun MvpActivity.openFragment(fragment: Fragment, actionData: Parcelable? = null) {
    fragment.show(actionPayload = actionData)
}
