/*
 * Copies the WeChat token answer field for field into WeChatAuthInfo, keeping both fields
 * nullable.
 */
package app.account

import app.accountmanager.WeChatAuthInfo
import com.squareup.moshi.Json

/** The sign-in service's answer to a WeChat token. */
data class WeChatResponseDto(
    @Json(name = "code") val code: String? = null,
    @Json(name = "redirect_url") val redirectUrl: String? = null
)

class WeChatResponseMapper {

    /**
     * A field missing from the answer stays null.
     */
    fun mapWeChat(response: WeChatResponseDto): WeChatAuthInfo = WeChatAuthInfo(response.code, response.redirectUrl)
}
