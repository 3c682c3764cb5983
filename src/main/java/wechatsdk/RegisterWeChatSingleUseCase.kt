package wechatsdk

import io.reactivex.rxjava3.core.Completable

/**
 * Registers the app with the WeChat SDK and asks the WeChat app for an authorization. The SDK is not
 * part of this build, so registering fails and the login form shows its WeChat error.
 */
class RegisterWeChatSingleUseCase {

    fun register(): Completable = Completable.error(UnsupportedOperationException("the WeChat SDK is not part of this build"))
}
