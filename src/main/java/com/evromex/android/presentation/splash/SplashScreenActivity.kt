package com.evromex.android.presentation.splash

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import androidx.core.net.toUri
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.presenter.base.MvpActivity
import com.garrorio.uicomponents.android.hasFlag
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.splash.SplashPresenter
import app.splash.SplashView

@SuppressLint("CustomSplashScreen")
open class SplashScreenActivity : MvpActivity(), SplashView {

    override val presenter: SplashPresenter by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to run before super.onCreate for the splash theme to apply.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // The splash screen stays visible for as long as this activity is shown
        splashScreen.setKeepOnScreenCondition { isSplashReady() }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns to this activity, not only on first creation.
        navigateToTarget()
    }

    open fun navigateToTarget() {
        presenter.validateAndRoute(resolveDeepLink())
    }

    private fun resolveDeepLink(): String? {
        // A relaunch from recents keeps the old intent data; returning null stops that link being
        // routed again.
        return if (intent.flags.hasFlag(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)) null else intent.dataString
    }

    private fun isSplashReady(): Boolean = true

    override fun launchDeepLinkChooser(deepLink: String) {
        // A generic https URI lists the apps that handle web links.
        var i = Intent(Intent.ACTION_VIEW, "https://127.0.0.1".toUri())
        val pm = packageManager
        // Find out what apps can handle this intent
        val resInfoList: List<ResolveInfo>? = pm?.queryIntentActivities(i, 0)

        // This Intent array will be used to display the choose dialog
        val targetSpecificIntents: MutableList<Intent> = ArrayList()

        // If there are apps found, fill the target dialog with all the apps but our own
        val iterator: Iterator<ResolveInfo>? = resInfoList?.iterator()
        // With no resolved apps nothing is shown and the activity is not finished.
        if (iterator != null && iterator.hasNext()) {
            // Apps whose package name is contained in this app's package name are skipped; without
            // rawContext the check is never false, so no app is added.
            iterator.forEach { resolveInfo ->
                val pkgName = resolveInfo.activityInfo.packageName
                // Filter app out
                if (rawContext?.packageName?.lowercase()?.contains(pkgName.lowercase()) == false) {
                    i = Intent(Intent.ACTION_VIEW, deepLink.toUri())
                    i.setComponent(ComponentName(pkgName, resolveInfo.activityInfo.name))

                    // Add every app's intent to our custom list for later display
                    targetSpecificIntents.add(i)
                }
            }

            // Construct the target choose dialog
            val chooserIntent = Intent.createChooser(Intent(), null)
            // The chooser's own target is an empty intent, so only these explicit intents appear
            // as choices.
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                targetSpecificIntents.toTypedArray()
            )
            startActivity(chooserIntent)
            // Finishes only after the chooser has been started.
            finish()
        }
    }

    private companion object

}
