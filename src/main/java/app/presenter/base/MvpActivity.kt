/*
 * Base activity that binds an abstract presenter to the Android lifecycle, shows toast messages,
 * hosts one popup action sheet at a time and swaps fragments into a container. The presenter is
 * started in onStart, tracks the screen in onResume, flushes tracking in onPause and clears its
 * disposables in onStop. The actionSheet field is the shared state: showActionSheet sets it, and
 * the sheet's dismiss listener resets it to null. Because of this, showDefaultActionSheet,
 * dismissActionSheet and fragments that delegate here all act on the same single sheet.
 */
package app.presenter.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.attrs.IdResources
import app.attrs.LayoutIds
import app.di.modules.FragmentCallback
import app.di.modules.putActionDataToBundle
import app.extensions.withLocale
import app.menu.MenuItem2
import app.menu.RecipeItem
import com.evromex.android.foundation.presentation.actionsheet.ActionSheetLayout
import com.garrorio.uicomponents.android.AnimatedPopupWindow
import com.garrorio.uicomponents.android.CustomToast
import com.garrorio.uicomponents.android.LoadingView

abstract class MvpActivity : AppCompatActivity(), MvpView, FragmentCallback {
    /**
     * Passed to presenter.trackScreen on every resume; subclasses override it to give the screen a
     * name.
     */
    open val screenName = ""
    abstract val presenter: BaseActionPresenter
    /**
     * The base context exactly as received, before the locale wrapping; stays null until
     * attachBaseContext runs.
     */
    private var context: Context? = null
    /**
     * The sheet currently shown, or null when none is; cleared only by the dismiss listeners
     * below.
     */
    private var actionSheet: AnimatedPopupWindow? = null

    internal val rawContext: Context?
        get() = context

    override fun attachBaseContext(newBase: Context?) {
        context = newBase
        // Activity.attachBaseContext runs before onCreate, so a subclass's presenter must already
        // be usable at this point to supply loadLocaleUseCase.
        super.attachBaseContext(newBase?.withLocale(presenter.loadLocaleUseCase))
    }

    override fun setupToolbar(toolbar: Toolbar) {
        // no op
    }

    @SuppressLint("InflateParams")
    fun <T : View> showActionSheet(
            @LayoutRes layoutRes: Int,
            initBlock: (T, AnimatedPopupWindow) -> Unit,
            onDismissBlock: (T) -> Unit = {}
    ) {
        // an action sheet with content is already showing
        if (actionSheet != null && actionSheet?.contentView != null) {
            // The new request is dropped rather than queued, so its initBlock and onDismissBlock
            // never run.
            return
        }
        // Reached with a non-null sheet only when that sheet has no content view; such a sheet is
        // dismissed before being replaced.
        actionSheet?.dismiss()
        // Inflated with no parent; the cast to T is unchecked, so the layout's root view must
        // really be a T.
        val actionSheetLayout = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(layoutRes, null) as T
        // The local val is not yet in scope in its own initializer, so `window` here is the
        // activity's Window.
        val window = AnimatedPopupWindow(window, actionSheetLayout)
        // initBlock runs before the sheet is shown and before actionSheet points to it; handlers
        // that read actionSheet lazily at click time, as in showDefaultActionSheet, will see this
        // window.
        initBlock(actionSheetLayout, window)
        // Resetting the field reopens the guard above, so the next showActionSheet call can
        // succeed.
        window.setOnDismissListener {
            onDismissBlock(actionSheetLayout)
            actionSheet = null
        }
        window.show()
        actionSheet = window
    }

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
        // Confirm, cancel and the close button all lead to onClose. The close button hides the
        // sheet with animation and passes onClose to hide. For example, with dismissOnAction =
        // false, tapping an item keeps the sheet open while onActionItemClick drives the
        // LoadingView.
        showActionSheet<ActionSheetLayout>(
            layoutRes = LayoutIds.actionSheet,
            initBlock = {view, popupWindow ->
                popupWindow.setOnConfirm(onClose)
                popupWindow.setOnCancel(onClose)
                view.onRecipeItemClickListener = {
                    actionSheet?.hide()
                    onRecipeItemClick?.invoke()
                }
                view.onCloseClickListener = { actionSheet?.hide(animate = true, onClose) }
                view.updateItems(
                    actionSheetDescriptionText,
                    recipeItem,
                    actionItemList
                )
                view.onActionItemClickListener = { itemId, loadingView ->
                    actionSheet?.apply {
                        // Hiding happens before onActionItemClick runs, so with the default true
                        // the handler works on a sheet that is already closing.
                        if (dismissOnAction) {
                            hide()
                        }
                        onActionItemClick(itemId, loadingView)
                        // Replaces the listener set by showActionSheet with one that does the same
                        // two steps, so onDismissBlock still runs on dismissal.
                        setOnDismissListener {
                            onDismissBlock()
                            actionSheet = null
                        }
                    }
                }
            },
            onDismissBlock = { onDismissBlock() },
        )
    }

    fun dismissActionSheet(animate: Boolean = false) {
        // Does nothing when no sheet is showing.
        actionSheet?.hide(animate)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not once; paired with clearDisposables in onStop, so subscriptions
        // made here last from start to stop.
        presenter.onViewCreated()
    }

    override fun onStop() {
        super.onStop()
        presenter.clearDisposables()
    }

    override fun onPause() {
        super.onPause()
        presenter.flushTracking()
    }

    override fun onResume() {
        super.onResume()
        presenter.trackScreen(screenName)
    }

    override fun showError(message: String) {
        CustomToast.makeText(this, message, CustomToast.MessageType.ERROR, 0).show()
    }

    override fun showErrorRes(messageResId: Int, vararg formatArgs: Any) {
        CustomToast.makeFromResource(this, messageResId, formatArgs, CustomToast.MessageType.ERROR, 0).show()
    }

    override fun showSuccessRes(messageResId: Int, vararg formatArgs: Any) {
        CustomToast.makeFromResource(this, messageResId, formatArgs, CustomToast.MessageType.SUCCESS, 0).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment currently attached gets the result, whatever requestCode it used, so each
        // fragment must check requestCode itself.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** Shows [fragment] in the screen's fragment container, handing it [actionPayload] as its arguments. */
    fun showFragment(
            fragment: Fragment,
            @IdRes containerId: Int = IdResources.fragmentContainer,
            actionPayload: Parcelable? = null,
    ) = fragment.show(containerId, actionPayload)

    /**
     * Replaces whatever occupies containerId with this fragment. FragmentTransaction has no
     * setArguments, so that call inside apply reaches the fragment. The arguments are set before
     * commit, and only when a payload is given; otherwise the fragment keeps its existing
     * arguments. commit is asynchronous and throws if called after the activity has saved its
     * state.
     */
    fun Fragment.show(
            @IdRes containerId: Int = IdResources.fragmentContainer,
            actionPayload: Parcelable? = null,
            customFragmentTag: String? = null,
    ) {
        supportFragmentManager.beginTransaction().apply {
            if (actionPayload != null) {
                setArguments(Bundle().putActionDataToBundle(actionPayload))
            }
            replace(containerId, this@show, customFragmentTag)
        }.commit()
    }
}
