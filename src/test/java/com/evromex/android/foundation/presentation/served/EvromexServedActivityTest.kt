/*
 * Opens the served story screen through its action in the running app, with cards set on the
 * backend, and checks paging, sharing and the no-cards case. card builds a card map, and welcome
 * is a one-second animated card. start resolves and builds the activity, then waits on the main
 * thread until the pager has items or the error view is shown. pager reads the ViewPager2 that
 * holds one page per card.
 */
package com.evromex.android.foundation.presentation.served

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import backend.AppBackend
import backend.awaitMain
import com.evromex.android.R
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The served story, opened by its action in the running app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EvromexServedActivityTest {

    /**
     * Started when the test instance is created, so each test gets a fresh signed-out backend, and
     * stopped in stop.
     */
    private val server = AppBackend.start(signIn = false)

    @After
    fun stop() = server.stop()

    /**
     * Same shape as a stored card, with duration given per card. The tests use 0 for cards they
     * move past by hand.
     */
    private fun card(template: String, duration: Int, vararg extra: Pair<String, Any?>) = mapOf(
        "name" to template, "title" to "Title $template", "subtitle" to "sub", "footer" to null,
        "accentColor" to "#ff0000", "backgroundColor" to "#ffffff", "highlightColor" to null,
        "template" to template, "duration" to duration
    ) + extra

    // The story opens on its welcome animation; its timer starts once the animation is shown.
    private val welcome = card(
        "animated-welcome", 1,
        "lottieAnimation" to mapOf("animation" to """{"v":"5.5.2","fr":30,"ip":0,"op":30,"w":100,"h":100,"layers":[]}""")
    )

    private fun start(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.garrorio.evromex.ACTION_START_EVROMEX_SERVED").setPackage(app.packageName)
        val type = Class.forName(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(type.asSubclass(Activity::class.java), intent).setup().get()
        // Either outcome ends the wait, so tests with and without cards can share this start.
        awaitMain { pager(activity).adapter!!.itemCount > 0 || activity.requireViewById<View>(R.id.genericErrorView).isShown }
        return activity
    }

    private fun pager(activity: Activity) = activity.requireViewById<ViewPager2>(R.id.viewPager)

    @Test
    fun theServersCardsShowAndAdvanceOnTheirTimerAndOnTap() {
        server.served.setCards(listOf(welcome, card("text", 0), card("text", 0)))
        val activity = start()
        val pager = pager(activity)
        // Three cards give three pages.
        assertEquals(3, pager.adapter!!.itemCount)
        // The welcome card lasts a second, then the story moves on by itself.
        awaitMain { pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)
        // Tapping the third tab moves the pager straight to page 2.
        activity.requireViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view.performClick()
        awaitMain { pager.currentItem == 2 }
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun theShareButtonSendsTheCardAsAnImage() {
        server.served.setCards(listOf(card("text", 0)))
        val activity = start()
        activity.requireViewById<View>(R.id.shareButton).performClick()
        var chooser: Intent? = null
        // awaitMain keeps polling until an intent is started, and also stores it for the
        // assertions that follow.
        awaitMain { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT. That intent shares the card as
        // a PNG through a stream URI.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        assertNotNull(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun withNoCardsTheErrorShows() {
        // No cards were set, so start returns through the error branch of its wait.
        val activity = start()
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.genericErrorView).visibility)
    }
}
