/*
 * Slides a bottom-sheet popup over the whole window, with a status-bar overlay colour while it is
 * open and a fading close button. `show` saves the window's status-bar colour and light flag
 * before replacing them, and `hide` or `dismiss` restores them. Both exits can play the slide-down
 * set, whose end listener does the real dismissal. `isHiding` stops a second slide-down from
 * starting while one runs. The close and cancel buttons run the confirm or cancel callback before
 * the animated hide.
 */
package com.garrorio.uicomponents.android

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat

class AnimatedPopupWindow(
    private val window: Window,
    contentView: View,
    width: Int = LayoutParams.MATCH_PARENT,
    height: Int = LayoutParams.MATCH_PARENT,
    focusable: Boolean = true
) : PopupWindow(contentView, width, height, focusable), LoadingView {

    /**
     * Looked up by id in the content view, so each may be null; every use is null-safe and a
     * missing view just skips its part.
     */
    private var sheetView: View? = null
    private var footerView: View? = null
    private var closeButton: ImageView? = null

    private lateinit var slideUpAnimatorSet: AnimatorSet
    private lateinit var slideDownAnimatorSet: AnimatorSet
    private lateinit var fadeInAnim: Animation
    private lateinit var fadeOutAnim: Animation

    /**
     * Filled by `show` and written back by `hide` and `dismiss`, so `show` must run first or the
     * status bar is set to these defaults.
     */
    private var wasLightStatusBar: Boolean = false
    private var savedStatusBarColor: Int = 0
    private var isHiding = false
    private var onConfirm: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    init {
        // A missing contentView id leaves the slide animators with no target.
        this.sheetView = contentView.findViewById(R.id.contentView)
        this.closeButton = contentView.findViewById(R.id.closeButton)
        this.footerView = contentView.findViewById(R.id.footerView)
        closeButton?.setOnClickListener { onPositiveClick(it) }
        contentView.findViewById<View>(R.id.cancelButton)?.setOnClickListener { onNegativeClick(it) }
        initAnimations()
    }

    private fun initAnimations() {
        slideUpAnimatorSet = AnimatorInflater.loadAnimator(window.context, R.animator.slide_up) as AnimatorSet
        slideDownAnimatorSet = AnimatorInflater.loadAnimator(window.context, R.animator.slide_down) as AnimatorSet

        fadeInAnim = AnimationUtils.loadAnimation(window.context, R.anim.fade_in)
        fadeOutAnim = AnimationUtils.loadAnimation(window.context, R.anim.fade_out)

        sheetView?.let { sheetView ->
            slideUpAnimatorSet.setTarget(sheetView)
            slideDownAnimatorSet.setTarget(sheetView)
        }

        slideUpAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                closeButton?.startAnimation(fadeInAnim)
            }
        })

        // On end the popup is dismissed through `super.dismiss` and the flag is cleared. Clearing
        // it lets a later animated `hide` start the slide again.
        slideDownAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                dismissInternal()
                isHiding = false
            }

            override fun onAnimationStart(animation: Animator) {
                isHiding = true
                closeButton?.startAnimation(fadeOutAnim)
            }
        })
    }


    private fun onPositiveClick(view: View) {
        hide(true, onConfirm)
    }

    private fun onNegativeClick(view: View) {
        hide(true, onCancel)
    }

    fun setOnConfirm(onConfirm: (() -> Unit)?) {
        this.onConfirm = onConfirm
    }

    fun setOnCancel(onCancel: (() -> Unit)?) {
        this.onCancel = onCancel
    }

    fun show(animate: Boolean = true) {
        // Saving must come before `setStatusBar` below, or the overlay colour would be saved and
        // then "restored".
        savedStatusBarColor = window.statusBarColor
        wasLightStatusBar = ViewUtils.isLightStatusBar(window)
        ViewUtils.setStatusBar(
            window,
            false,
            ContextCompat.getColor(contentView.context, R.color.statusBarOverlay)
        )
        showAtLocation(window.decorView.rootView, Gravity.BOTTOM, 0, 0)

        if (animate) {
            slideUpAnimatorSet.start()
        } else {
            // Without the animation nothing fades the close button in, so it is made fully opaque
            // here.
            closeButton?.alpha = 1f
        }
    }

    override fun setLoading(loading: Boolean) = setFooterVisible(loading)

    /**
     * Hiding the footer also closes the popup at once, so `setLoading(false)` ends the popup with
     * no animation.
     */
    fun setFooterVisible(visible: Boolean) {
        footerView?.also { ViewUtils.setViewVisible(it, visible) }
        if (!visible) {
            hide()
        }
    }

    private fun dismissInternal() {
        super.dismiss()
    }

    /**
     * The first call starts the slide-down, and its end listener calls `dismissInternal`. A call
     * made while that slide is running dismisses at once.
     */
    override fun dismiss() {
        ViewUtils.setStatusBar(window, wasLightStatusBar, savedStatusBarColor)
        if (!slideDownAnimatorSet.isRunning) {
            slideDownAnimatorSet.start()
        } else {
            dismissInternal()
        }
    }

    fun cancelShow() {
        // Only acts while the slide-up is still running; after that, this call does nothing.
        if (slideUpAnimatorSet.isRunning) {
            hide()
        }
    }

    fun hide(animate: Boolean = false, callback: (() -> Unit)? = null) {
        // The callback runs first, even when the popup is not showing.
        callback?.invoke()
        ViewUtils.setStatusBar(window, wasLightStatusBar, savedStatusBarColor)
        if (isShowing) {
            // If a slide-down is already running, a further animated call dismisses at once rather
            // than restarting it.
            if (animate && !isHiding) {
                slideDownAnimatorSet.start()
            } else {
                dismissInternal()
            }
        }
    }
}
