/*
 * Locks a bottom-sheet dialog in place: outside touches do not cancel it, dragging is off and it
 * dismisses with animation. When asked, pressing back moves the whole task to the background.
 */
package app.rx

import android.app.Dialog
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

fun Dialog.configureBottomSheet(activity: FragmentActivity, handleOnBackPressed: Boolean) {
    setCanceledOnTouchOutside(false)
    // Throws ClassCastException unless the dialog is a BottomSheetDialog.
    val bottomSheetDialog = this as BottomSheetDialog
    bottomSheetDialog.behavior.setState(3)
    bottomSheetDialog.behavior.setDraggable(false)
    bottomSheetDialog.setDismissWithAnimation(true)

    if (handleOnBackPressed) {
        bottomSheetDialog.onBackPressedDispatcher.addCallback(bottomSheetDialog) { activity.moveTaskToBack(true) }
    }
}
