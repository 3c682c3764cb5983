/*
 * Base bottom-sheet dialog fragment that starts its presenter on every onStart and clears the
 * presenter's disposables in both onStop and onDetach. Once the view exists, it configures the
 * sheet's dialog using isDismissible. Errors and successes appear as toasts against the host
 * context. Unlike MvpFragment it has no screen tracking.
 */
package app.presenter.base

import android.os.Bundle
import android.view.View
import app.rx.configureBottomSheet
import app.rx.requireContextOrThrow
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrorio.uicomponents.android.CustomToast

abstract class MvpBottomSheetFragment : BottomSheetDialogFragment(), MvpView {

    abstract val presenter: BaseActionPresenter

    /**
     * Read once, in onViewCreated, when the dialog is configured.
     */
    abstract val isDismissible: Boolean

    override fun onStart() {
        super.onStart()
        presenter.onViewCreated()
    }

    /**
     * Disposables are cleared before super here and in onStop, so clearing twice must be harmless.
     */
    override fun onDetach() {
        presenter.clearDisposables()
        super.onDetach()
    }

    override fun onStop() {
        // Runs before super.onStop, matching onDetach.
        presenter.clearDisposables()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fragment.dialog is nullable; without a dialog no bottom-sheet configuration takes place.
        val dialog = dialog
        dialog?.let {
            it.configureBottomSheet(requireActivity(), isDismissible)
        }
    }

    override fun showError(message: String) {
        CustomToast.makeText(requireContextOrThrow(), message, CustomToast.MessageType.ERROR, 0).show()
    }

    override fun showErrorRes(messageResId: Int, vararg formatArgs: Any) {
        CustomToast.makeFromResource(requireContextOrThrow(), messageResId, formatArgs, CustomToast.MessageType.ERROR, 0).show()
    }

    override fun showSuccessRes(messageResId: Int, vararg formatArgs: Any) {
        CustomToast.makeFromResource(requireContextOrThrow(), messageResId, formatArgs, CustomToast.MessageType.SUCCESS, 0).show()
    }
}
