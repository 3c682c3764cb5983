package app.rx

import android.content.Context
import androidx.fragment.app.Fragment

/** The context a fragment's presenter works in: the activity the fragment is attached to. */
fun presenterContext(fragment: Fragment): Context = fragment.requireActivity()
