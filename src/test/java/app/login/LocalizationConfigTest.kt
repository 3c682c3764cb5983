/*
 * Opens the locale selection by its action, waits until the language radio group is filled, picks
 * a language and confirms. It then expects the legacy login form to start next. Finally it reads
 * the cached locale tag and the configured market code from Koin to check that only the language
 * changed.
 */
package app.login

import android.content.Intent
import android.os.Looper
import android.widget.RadioGroup
import backend.AppBackend
import backend.BackendServer
import com.evromex.android.R
import com.evromex.android.accountweb.presentation.login.legacy.LoginLegacyActivity
import com.evromex.android.accountweb.presentation.login.localization.LocalizationConfigActivity
import locale.CacheConfig
import localization.ConfigurationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The login's locale selection lists the stored market's languages; confirming one stores it as the app's locale and starts login again. */
@RunWith(RobolectricTestRunner::class)
class LocalizationConfigTest {

    /**
     * Nullable so tearDown can run even if starting the server failed.
     */
    private var server: BackendServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    @Test
    fun pickedLanguageBecomesTheAppLocaleAndLoginStartsAgain() {
        server = AppBackend.start(signIn = false)
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.garrorio.evromex.ACTION_SELECT_LOCALE").setPackage(app.packageName)
        // Checks that the manifest wires the action to this activity before building it.
        assertEquals(LocalizationConfigActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(LocalizationConfigActivity::class.java, intent).setup().get()

        val languages = screen.findViewById<RadioGroup>(R.id.languageGroup)!!
        // The languages load asynchronously, so this polls up to 100 rounds of 50 ms and stops
        // once any radio button is present.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (languages.childCount > 0) break
            Thread.sleep(50)
        }
        // Germany, the default market, offers German and English
        assertEquals(listOf("Deutsch", "English"), (0 until languages.childCount).map { (languages.getChildAt(it) as android.widget.RadioButton).text.toString() })
        languages.check(1)
        screen.findViewById<android.view.View>(R.id.confirmButton)!!.performClick()

        var next: Intent? = null
        // Same polling budget; the first activity started after confirming must be the legacy
        // login form.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(app).nextStartedActivity
            if (next != null) break
            Thread.sleep(50)
        }
        assertEquals(LoginLegacyActivity::class.java.name, app.packageManager.resolveActivity(next!!, 0)!!.activityInfo.name)
        val koin = GlobalContext.get()
        // The tag joins the picked language with the stored market, so English under market DE
        // gives en-DE.
        assertEquals("en-DE", koin.get<CacheConfig>().getLocaleTag())
        // The market stays DE; confirming a language does not change it.
        assertEquals("DE", koin.get<ConfigurationProvider>().getMarketCode())
    }
}
