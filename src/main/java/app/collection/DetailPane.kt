package app.collection

import androidx.fragment.app.Fragment

/** Closes the detail pane this fragment fills on a tablet. */
fun Fragment.closeDetail() {
    parentFragmentManager.beginTransaction().remove(this).commit()
}
