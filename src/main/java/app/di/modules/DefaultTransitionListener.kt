/*
 * Gives no-op defaults for four TransitionListener callbacks, so implementers override only what
 * they need; onTransitionResume stays abstract.
 */
package app.di.modules

import android.transition.Transition

interface DefaultTransitionListener: Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) = Unit

    override fun onTransitionEnd(transition: Transition) = Unit

    override fun onTransitionCancel(transition: Transition) = Unit

    override fun onTransitionPause(transition: Transition) = Unit
}
