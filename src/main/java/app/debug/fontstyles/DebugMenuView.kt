package app.debug.fontstyles

import app.presenter.base.MvpView

/** The debug menu as SettingsPresenter shows the stored settings on it. */
interface DebugMenuView : MvpView {

    fun setShortenInterval(shortenInterval: Boolean)

    fun setRemoteConfigValid(validJson: Boolean)

    fun setRemoveFuzziness(removeFuzziness: Boolean)

    fun setShouldCrash(shouldCrash: Boolean)

    fun setRemoteConfig(enabled: Boolean, json: String)
}
