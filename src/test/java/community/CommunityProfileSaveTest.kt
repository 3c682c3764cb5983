/*
 * Saves a community profile through the updater taken from Koin and checks the result both through
 * the profile info source and on the server. The second save passes no picture but asks to keep
 * the existing one. The server must then still hold the first picture, while the profile screen
 * shows the new name.
 */
package community

import app.community3.ProfileInfoSource
import app.community3.ProfileUpdater
import app.community3.RecipeProfileInfo
import backend.AppBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import profile.ProfileScreens

/** The community name and picture that the profile save sends are kept by the server and read back. */
@RunWith(RobolectricTestRunner::class)
class CommunityProfileSaveTest {

    private val server = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun savedNameAndPictureReadBack() {
        val koin = GlobalContext.get()
        val picture = "https://images.example/anna.png"
        // blockingAwait makes each save finish before the following read or save.
        koin.get<ProfileUpdater>().updateProfile("Anna Cook", picture, isPictureSaved = true, keepExistingPicture = false).blockingAwait()
        assertEquals(RecipeProfileInfo(picture, "Anna Cook"), koin.get<ProfileInfoSource>().profileInfo.blockingFirst())

        // A new name alone keeps the picture.
        koin.get<ProfileUpdater>().updateProfile("Anna", null, isPictureSaved = false, keepExistingPicture = true).blockingAwait()
        // Read from the server's own record of the signed-in account, so the kept picture is what
        // the server holds.
        assertEquals(picture, server.profile.communityProfile(server.auth.account.username)["picture"])
        ProfileScreens.awaitText(ProfileScreens.open("com.garrorio.evromex.ACTION_START_PROFILE"), "Anna")
    }
}
