package display

import android.content.Context
import app.rx.isTablet

/** Whether the screen shows the list and the opened detail side by side, as tablets do. */
fun Context.isDualPane(): Boolean = isTablet()
