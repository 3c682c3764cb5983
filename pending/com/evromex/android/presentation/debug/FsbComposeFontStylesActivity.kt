/*
 * Hosts the Compose font-styles screen and hands it a callback that closes this activity.
 */
package com.evromex.android.presentation.debug

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember

class FsbComposeFontStylesActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            fsbComposeFontStylesScreen(
                remember(this) {
                    this::finish
                }
            )
        }
    }

}
