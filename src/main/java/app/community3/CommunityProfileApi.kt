package app.community3

import com.evromex.android.profile.data.community.model.PrivateProfileResponseDto
import com.evromex.android.profile.data.community.model.PrivateProfileUserInfoDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Url

/** The user's own (private) community profile; the URL comes from the community profile home. */
interface CommunityProfileApi {

    @GET
    fun getPrivateProfile(@Url url: String): Single<PrivateProfileResponseDto>

    /** The URLs of the avatar pictures a profile can take. */
    @GET
    fun getAvatars(@Url url: String): Single<List<String>>

    @PUT
    fun updatePrivateProfile(@Url url: String, @Body userInfo: PrivateProfileUserInfoDto): Single<PrivateProfileResponseDto>
}
