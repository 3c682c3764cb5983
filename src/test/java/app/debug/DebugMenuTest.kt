/*
 * Opens the debug menu as the login screen does: it broadcasts the login action, builds the login
 * activity, selects its debug item and builds the started DebugMenuActivity. The tests cover a
 * widget crash flag kept between openings, a home document from a second server that signs the
 * user out and serves the next link lookup, a safeguard cookie sent by the non-auth HTTP client,
 * and the design-system screens. Servers started in a test are collected and stopped in tearDown,
 * which first resets the alternative home document URL so that later tests use the default.
 */
package app.debug

import backend.nodes
import backend.awaitMain
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.garrorio.uicomponents.android.CustomToast
import app.debug.fontstyles.SettingsPresenter
import app.presenter.base.MvpPresenterParams
import app.repository.EnvironmentRepository
import auth.AccountManagerRepository
import backend.AppBackend
import backend.BackendServer
import com.evromex.android.R
import com.evromex.android.accountweb.presentation.login.legacy.LoginLegacyActivity
import com.evromex.android.presentation.debug.DebugMenuActivity
import app.deeplink.LinkResolver
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

/** ACTION_START_DEBUG_MENU opens the debug menu; what is set there is stored and used by the app. */
@RunWith(RobolectricTestRunner::class)
class DebugMenuTest {

    /**
     * The second-environment test starts two servers, so all of them are kept here for tearDown.
     */
    private val servers = mutableListOf<BackendServer>()

    @After
    fun tearDown() {
        GlobalContext.get().get<EnvironmentRepository>().resetAlternativeHomeDocumentUrl()
        servers.forEach { it.stop() }
    }

    /** As the login screen opens it: its menu's debug item. */
    private fun openDebugMenu(): DebugMenuActivity {
        val app = RuntimeEnvironment.getApplication()
        // The broadcast starts the login screen from the application, so its intent is taken from
        // the application's shadow.
        GlobalContext.get().get<MvpPresenterParams> { parametersOf(app) }.rxBroadcast.dispatch("com.garrorio.evromex.ACTION_START_LOGIN").blockingAwait()
        val login = Robolectric.buildActivity(LoginLegacyActivity::class.java, shadowOf(app).nextStartedActivity).create().start().resume().visible().get()
        // A RoboMenuItem with the debug item's id stands for selecting that item in the options
        // menu.
        login.onOptionsItemSelected(RoboMenuItem(R.id.debugMenuItem))
        awaitMain { shadowOf(login).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(login).nextStartedActivity
        // The intent is resolved to an activity name, so the check holds whether it names its
        // class or only an action.
        assertEquals(DebugMenuActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(DebugMenuActivity::class.java, intent).create().start().resume().visible().get()
    }

    @Test
    fun theWidgetCrashFlagIsStoredAndShownAgain() {
        servers += AppBackend.start(signIn = false)
        val menu = openDebugMenu()
        val checkbox = menu.findViewById<android.widget.CheckBox>(R.id.shouldCrashCheckbox)!!
        // The flag starts unset on a fresh run.
        assertFalse(checkbox.isChecked)
        checkbox.performClick()
        val settings = GlobalContext.get().get<app.widget.WidgetCrashSettings>()
        // Waits until the stored flag reads true, so the click has reached storage before the menu
        // is opened again.
        awaitMain { settings.observeCrashFlag().blockingGet() }

        // A second opening must read the flag back from storage.
        val again = openDebugMenu().findViewById<android.widget.CheckBox>(R.id.shouldCrashCheckbox)!!
        awaitMain { again.isChecked }
        assertTrue("the stored widget crash flag is not shown", again.isChecked)
    }

    @Test
    fun anotherEnvironmentsHomeDocumentTakesTheNextRequestAndLogsOut() {
        val first = AppBackend.start(signIn = true).also { servers += it }
        // A plain server with no sign-in, used as the other environment.
        val other = BackendServer.start().also { servers += it }
        val accounts = GlobalContext.get().get<AccountManagerRepository>()
        // A non-empty token shows the first server's sign-in worked.
        assertTrue(accounts.accessToken.blockingGet().isNotEmpty())

        val presenter = openDebugMenu().presenter as SettingsPresenter
        presenter.setAlternativeHomeDocumentUrl(other.homeDocumentUrl)
        // onErrorReturnItem counts a failing token lookup as empty, so both a signed-out error and
        // an empty token end the wait.
        awaitMain { accounts.accessToken.onErrorReturnItem("").blockingGet().isEmpty() }
        assertEquals("", accounts.accessToken.onErrorReturnItem("").blockingGet())

        // The first server's request count is taken before the lookup, so the check at the end
        // shows the lookup sent it nothing.
        val firstRequests = first.requests.size
        val url = GlobalContext.get().get<LinkResolver>().resolve("foundation:privacy-policy", emptyMap()).blockingGet()
        // The resolved URL starts with the other server's base URL, and the other server received
        // GET / with any query ignored.
        assertTrue(url, url.startsWith(other.baseUrl))
        assertTrue(other.requests.any { it.substringBefore("?") == "GET /" })
        assertEquals(firstRequests, first.requests.size)
    }

    @Test
    fun theSafeguardCookieGoesWithTheNextRequest() {
        val server = AppBackend.start(signIn = false).also { servers += it }
        // The route echoes the request's Cookie header back as plain text, or an empty body if
        // there is none.
        server.route("GET", "/cookie-echo") { call -> call.respond(200, call.header("Cookie").orEmpty(), "text/plain") }
        val presenter = openDebugMenu().presenter as SettingsPresenter
        presenter.setSafeguardCookie("safeguard=granted")
        val store = GlobalContext.get().get<app.debugsettings.SafeguardCookieUseCase>()
        // Waits until the cookie is stored, before the request is sent.
        awaitMain { store.getCookie().blockingGet().isNotEmpty() }

        val request = Request.Builder().url(server.baseUrl + "/cookie-echo").build()
        // The blocking call runs on a single worker thread, and get() waits for the echoed body.
        val sent = Executors.newSingleThreadExecutor().submit<String> {
            GlobalContext.get().get<OkHttpClient>(named("non auth client")).newCall(request).execute().use { it.body!!.string() }
        }.get()
        // The echo must equal exactly the set cookie, so no other cookie went along with it.
        assertEquals("safeguard=granted", sent)
    }

    @Test
    fun theDesignSystemScreensOpenFromTheMenuAndShowTheirItems() {
        servers += AppBackend.start(signIn = false)
        val menu = openDebugMenu()
        // Clicks the button, takes the intent it started and builds the activity class that the
        // intent resolves to.
        fun open(button: Int): Activity {
            menu.findViewById<View>(button)!!.performClick()
            awaitMain { shadowOf(menu).peekNextStartedActivity() != null }
            val intent = shadowOf(menu).nextStartedActivity
            val type = Class.forName(menu.packageManager.resolveActivity(intent, 0)!!.activityInfo.name).asSubclass(Activity::class.java)
            return Robolectric.buildActivity(type, intent).create().start().resume().visible().get()
        }

        val toasts = open(R.id.openToastsButton)
        toasts.findViewById<View>(R.id.successLoremButton)!!.performClick()
        // The success button shows a toast of the custom toast type.
        assertTrue(ShadowToast.getLatestToast() is CustomToast)

        val xmlStyles = open(R.id.fsbXmlStylesButton)
        assertEquals("Headline", xmlStyles.findViewById<TextView>(R.id.fontStyleHeadline)!!.text.toString())

        val xmlColors = open(R.id.fsbXmlColorsButton).findViewById<ListView>(R.id.rvXmlColors)!!
        // The first entry's second value is the colour's name. More than 100 entries are expected.
        assertEquals("backgroundDefault", (xmlColors.adapter.getItem(0) as Pair<*, *>).second)
        assertTrue(xmlColors.adapter.count > 100)

        val palette = setOf("white", "grey50", "grey100", "grey200", "grey300", "grey400", "grey500", "grey700", "grey900", "brand", "brandLight",
            "brandDark", "greenLight", "red", "redLight", "orange", "orangeLight", "blue", "blueLight", "scrim")
        val colorNames = awaitTexts(open(R.id.fsbComposeColorsButton))
        // At least one colour name must show, and every shown name must be in the palette above.
        assertTrue(colorNames.toString(), colorNames.isNotEmpty() && palette.containsAll(colorNames))

        val fsbDialogs = open(R.id.fsbDialogButton)
        assertTrue(awaitTexts(fsbDialogs).containsAll(listOf("Centered dialogs", "Icon, title, text, two buttons")))
        // Finds the semantics node showing that text and walks up its parents to the first one
        // with a click action, then calls that action directly.
        nodes(fsbDialogs.window.decorView).first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Icon, title, text, two buttons" }
            .let { text -> generateSequence(text) { it.parent }.first { SemanticsActions.OnClick in it.config } }.config[SemanticsActions.OnClick].action!!.invoke()
        awaitMain { ShadowDialog.getLatestDialog() != null }
        assertTrue(awaitTexts(ShadowDialog.getLatestDialog().window!!).containsAll(listOf("Dialog", "Dialog message")))

        val dialogs = open(R.id.fsbLegacyDialogButton) as androidx.fragment.app.FragmentActivity
        dialogs.findViewById<View>(R.id.iconButton)!!.performClick()
        // The dialog is found by the fragment tag "pop up dialog" and counts only once it is
        // showing.
        awaitMain { (dialogs.supportFragmentManager.findFragmentByTag("pop up dialog") as androidx.fragment.app.DialogFragment?)?.dialog?.isShowing == true }
        val dialog = (dialogs.supportFragmentManager.findFragmentByTag("pop up dialog") as androidx.fragment.app.DialogFragment).dialog!!
        assertEquals(dialogs.getString(R.string.TITLE), dialog.findViewById<TextView>(R.id.titleLeft)!!.text.toString())
    }

    private fun awaitTexts(activity: Activity): List<String> = awaitTexts(activity.window)

    /**
     * Reads every semantics text under the window, joining a node's parts with ", ", and retries
     * until at least one text is there.
     */
    private fun awaitTexts(window: android.view.Window): List<String> {
        var texts = emptyList<String>()
        awaitMain {
            texts = nodes(window.decorView).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } }
            texts.isNotEmpty()
        }
        return texts
    }
}
