package wechat

import app.auth.AuthRepository
import io.reactivex.rxjava3.core.Single

/** The token the WeChat app handed back after the user allowed the sign-in. */
class ObserveWeChatTokenUseCase(private val repository: AuthRepository) {

    fun observe(): Single<String> = repository.weChatToken()
}
