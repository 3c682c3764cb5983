/*
 * Reuses MideVioCreationActivity with one Koin-resolved NorlaTraPresenter serving as both
 * viewModel and presenter, so the base activity drives that single instance. On a fresh start it
 * passes the intent's import error detail to that presenter.
 */
package com.evromex.android.galtarex.presentation

import android.os.Bundle
import app.galtarex.MideVioPresenter
import app.galtarex.NorlaTraPresenter
import app.di.modules.getActionData
import com.evromex.android.foundation.presentation.detailinfo.NorlaTraErrorDetailInfo
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class ImportRecipeErrorActivity : MideVioCreationActivity() {

    // Resolved on first use, with this activity passed as parameter.
    private val norlaTraPresenter: NorlaTraPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<NorlaTraPresenter> { parametersOf(this) }
    }

    override val viewModel: MideVioPresenter
        get() = norlaTraPresenter

    override val presenter: MideVioPresenter
        get() = norlaTraPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, when saved state exists, so the detail is shown only once.
        if (savedInstanceState == null) {
            // Null when the extras are missing or hold another type.
            val data = intent.extras?.getActionData() as? NorlaTraErrorDetailInfo
            norlaTraPresenter.showImportErrorDetail(data)
        }
    }
}
