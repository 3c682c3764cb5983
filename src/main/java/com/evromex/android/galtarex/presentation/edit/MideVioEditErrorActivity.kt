/*
 * Shows the edit error screen by setting the error layout and placing a MideVioEditErrorFragment
 * built from the CreatedRecipeEditDetailInfo in the launching intent.
 */
package com.evromex.android.galtarex.presentation.edit

import android.os.Bundle
import android.os.Parcelable
import app.galtarex.EditLayouts
import app.presenter.base.DefaultMvpPresenter
import app.presenter.base.MvpActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.recipeedit.CreatedRecipeEditDetailInfo

class MideVioEditErrorActivity : MvpActivity() {

    private val viewModel: DefaultMvpPresenter by inject { parametersOf(this) }

    override val presenter: DefaultMvpPresenter
        get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(EditLayouts.errorActivity)

        showFragment(MideVioEditErrorFragment.newInstance(actionData))
    }

    /**
     * The value is read again on each access. If the "action data" extra is missing, or is another
     * Parcelable type, this throws and onCreate crashes.
     */
    private val actionData: CreatedRecipeEditDetailInfo
        get() {
            return intent.getParcelableExtra<Parcelable>("action data") as? CreatedRecipeEditDetailInfo
                ?: throw RuntimeException("CreatedRecipeEditDetailInfo is null")
        }
}
