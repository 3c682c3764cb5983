package com.evromex.android.presentation.splash

/**
 * Receives the app's links (the VIEW intents of its scheme and host, and the pending intents of
 * notifications) and routes them as the splash screen does.
 */
class DeepLinkActivity : SplashScreenActivity()
