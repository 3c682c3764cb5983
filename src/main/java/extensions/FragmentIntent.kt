package extensions

import android.content.Intent
import androidx.fragment.app.Fragment

/** The intent that started the activity this fragment is in, or null while it is detached. */
fun Fragment.activityIntent(): Intent? = activity?.intent
