/*
 * Debug activity whose whole window is the icon composable held by FsbButtonsComposables, set once
 * when the activity is created.
 */
package com.evromex.android.presentation.debug

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.debug.fontstyles.FsbButtonsComposables

class FSBButtonsActivity : ComponentActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContent(content = FsbButtonsComposables.iconContent)
	}
}
