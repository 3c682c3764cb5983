package codegrant

import app.di.LoginView

/** The code-grant login screen, from which the sign-in pages open. */
interface LoginCodeGrantView : LoginView {

    fun getStringRes(resId: Int): String
}
