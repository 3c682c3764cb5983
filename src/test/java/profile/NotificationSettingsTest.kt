/*
 * Checks the notification settings page in two ways. Reached from the profile menu, the switch
 * requests the post-notifications permission, turns on once the permission is granted, and shows
 * as on when the page is opened again. Opened directly with the rmi switch on, the page shows the
 * settings button. The first test resolves the started intent to its activity class, builds that
 * activity itself and feeds it a granted result by hand.
 */
package profile

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import backend.AppBackend
import backend.switchOn
import com.evromex.android.R
import com.google.android.material.materialswitch.MaterialSwitch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notification settings, opened from the profile menu: the switch asks for the notification permission and shows the kept choice again. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {

    private val server = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun switchAsksForPermissionAndKeepsTheChoice() {
        val profile = ProfileScreens.open("com.garrorio.evromex.ACTION_START_PROFILE")
        ProfileScreens.click(profile, "Device settings")
        val intent = ProfileScreens.nextAction(profile)!!
        val type = Class.forName(profile.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(type as Class<Activity>, intent).setup().get()
        val switch = page.findViewById<MaterialSwitch>(R.id.notificationSwitch)!!
        assertEquals(false, switch.isChecked)

        switch.performClick()
        // Clicking the switch records a permission request on the activity's shadow instead of
        // showing a system dialog; its request code and permissions are read from there.
        val request = shadowOf(page).lastRequestedPermission!!
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The user allows it in the system dialog.
        shadowOf(page.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The grant is set on the application before the result is delivered, so a permission
        // check made inside the callback also sees it as granted.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(true, switch.isChecked)

        val again = ProfileScreens.open(intent.action!!)
        val againSwitch = again.findViewById<MaterialSwitch>(R.id.notificationSwitch)!!
        ProfileScreens.waitFor { againSwitch.isChecked }
    }

    @Test
    fun withRemoteMonitoringOnThePushTokenButtonShows() {
        server.switchOn("rmi")

        val page = ProfileScreens.open("com.garrorio.evromex.ACTION_START_PROFILE_NOTIFICATION_SETTINGS")
        // The screen reads the toggle off the main thread.
        repeat(50) { ProfileScreens.idle(); Thread.sleep(20) }

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.settingsButton)!!.visibility)
    }
}
