package com.evromex.android.presentation.debug

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.debug.fontstyles.FsbDialogComposables

class FSBDialogActivity : ComponentActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Shows only the list content from the shared FsbDialogComposables object.
		setContent(content = FsbDialogComposables.listContent)
	}
}
