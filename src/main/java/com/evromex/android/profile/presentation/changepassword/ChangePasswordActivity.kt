/*
 * Hosts the password-reset screen by inflating its layout and showing ResetPasswordFragment
 * through showFragment. The ViewPresenter comes from Koin on first access and is given this
 * activity, which is its ChangePasswordView.
 */
package com.evromex.android.profile.presentation.changepassword

import android.os.Bundle
import databinding.ActivityChangePasswordBinding
import app.presenter.base.MvpActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import passwordreset.ChangePasswordView
import passwordreset.ResetPasswordFragment
import passwordreset.ViewPresenter

class ChangePasswordActivity : MvpActivity(), ChangePasswordView {

    /**
     * Nothing is resolved at construction; the first read of presenter triggers the Koin lookup,
     * and SYNCHRONIZED keeps it to a single instance.
     */
    private val viewModelLazy = inject<ViewPresenter>(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(this)
    }

    override val presenter: ViewPresenter
        get() = viewModelLazy.value

    private lateinit var binding: ActivityChangePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showFragment(ResetPasswordFragment())
    }
}
