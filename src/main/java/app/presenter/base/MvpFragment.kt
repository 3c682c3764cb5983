/*
 * Base fragment that drives its presenter through the same lifecycle hooks as MvpActivity and also
 * clears disposables on detach. After the view is created, it looks for a toolbar and hands it to
 * the host when the host implements FragmentCallback. The action-sheet methods only forward to the
 * host MvpActivity, so the single sheet and its one-at-a-time guard live in the activity. The host
 * context must therefore be an MvpActivity, or the hard casts fail with ClassCastException.
 */
package app.presenter.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.attrs.IdResources
import app.di.modules.FragmentCallback
import app.menu.MenuItem2
import app.menu.RecipeItem
import app.rx.requireContextOrThrow
import com.garrorio.uicomponents.android.AnimatedPopupWindow
import com.garrorio.uicomponents.android.CustomToast
import com.garrorio.uicomponents.android.LoadingView

abstract class MvpFragment : Fragment(), MvpView {

    /**
     * Passed to presenter.trackScreen on every resume; subclasses override it to name the screen.
     */
    open val screenName = ""

    abstract val presenter: BaseActionPresenter

    /**
     * onViewCreated on the presenter runs after super; clearDisposables in onDetach and onStop runs
     * before super.
     */
    override fun onStart() {
        super.onStart()
        // Repeats on every start, so subscriptions made by the presenter here last until the next
        // onStop.
        presenter.onViewCreated()
    }

    override fun onDetach() {
        presenter.clearDisposables()
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        // Called after super, mirroring onResume, which tracks after super.
        presenter.flushTracking()
    }

    override fun onResume() {
        super.onResume()
        presenter.trackScreen(screenName)
    }

    override fun onStop() {
        presenter.clearDisposables()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is optional, and hosts that do not implement FragmentCallback get nothing.
        // MvpActivity's own setupToolbar does nothing, so a host activity must override it for
        // this to have any effect.
        view.findViewById<Toolbar?>(IdResources.toolbar)?.let { toolbar ->
            if (requireContextOrThrow() is FragmentCallback){
                (requireContextOrThrow() as FragmentCallback).setupToolbar(toolbar)
            }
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

    /**
     * Acts on the activity's shared sheet, which may have been opened by the activity or by
     * another fragment.
     */
    fun dismissActionSheet(withAnimation: Boolean = false) {
        (requireContextOrThrow() as MvpActivity).dismissActionSheet(withAnimation)
    }

    /**
     * If any sheet with content is already showing in the host, this request is ignored.
     */
    @SuppressLint("InflateParams")
    fun <T : View> showActionSheet(
        @LayoutRes layoutRes: Int,
        initBlock: (T, AnimatedPopupWindow) -> Unit,
        onDismissBlock: (T) -> Unit = {}
    ) {
        (requireContextOrThrow() as MvpActivity).showActionSheet(
            layoutRes,
            initBlock,
            onDismissBlock
        )
    }

    /**
     * Forwards every argument unchanged, so the defaults here must stay in step with those of
     * MvpActivity.showDefaultActionSheet.
     */
    fun showDefaultActionSheet(
        recipeItem: RecipeItem? = null,
        actionItemList: List<MenuItem2>,
        onRecipeItemClick: (() -> Unit)? = null,
        onActionItemClick: AnimatedPopupWindow.(MenuItem2, LoadingView) -> Unit,
        onClose: (() -> Unit)? = null,
        dismissOnAction: Boolean = true,
        actionSheetDescriptionText: String? = null,
        onDismissBlock: () -> Unit = {},
    ) {
        (requireContextOrThrow() as MvpActivity).showDefaultActionSheet(
            recipeItem = recipeItem,
            actionItemList = actionItemList,
            onRecipeItemClick = onRecipeItemClick,
            onActionItemClick = onActionItemClick,
            onClose = onClose,
            dismissOnAction = dismissOnAction,
            actionSheetDescriptionText = actionSheetDescriptionText,
            onDismissBlock = onDismissBlock
        )
    }
}
