package app.presenter.base

import android.os.Bundle
import android.view.View
import app.rx.BottomSheetDialogUtils
import app.rx.requireContextOrThrow
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrorio.uicomponents.android.CustomToast

/**
 * isDismissible is read in onViewCreated and passed to configureBottomSheet.
 */
abstract class MvpBottomSheetFragment : BottomSheetDialogFragment(), MvpView {

    abstract val presenter: BaseActionPresenter

    abstract val isDismissible: Boolean

    override fun b3() {
        super.b3()
        presenter.onViewCreated()
    }

    /**
     * Disposables are cleared before super here and in c3, so clearing twice must be harmless.
     */
    override fun M2() {
        presenter.clearDisposables()
        super.M2()
    }

    override fun c3() {
        presenter.clearDisposables()
        super.c3()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = d4()
        // With no dialog, the sheet is left unconfigured.
        dialog?.let {
            BottomSheetDialogUtils.configureBottomSheet(it, requireActivity(), isDismissible)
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
