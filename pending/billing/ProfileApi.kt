package billing

import Xg.a_2
import Xg.b_2
import Xg.k_2
import Xg.o_2
import Xg.y_2
import com.evromex.android.foundation.data.home.profile.ResetPasswordRequestDto

/**
 * URLs are passed per call and come from the profile-home links in ProfileRepository.
 */
interface ProfileApi {

    @b_2
    fun deleteAccount(@y_2 url: String): gf.b_2

    @k_2("Cookie: vrkPreAccessGranted=true")
    @o_2
    fun resetPassword(@y_2 url: String, @a_2 email: ResetPasswordRequestDto): gf.b_2

}
