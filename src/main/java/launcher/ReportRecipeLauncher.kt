package launcher

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** Starts a screen by its action intent and hands its result back to the screen that registered it. */
typealias ReportRecipeLauncher = ActivityResultLauncher<Intent>
