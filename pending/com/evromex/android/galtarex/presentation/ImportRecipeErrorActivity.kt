package com.evromex.android.galtarex.presentation

import android.os.Bundle
import app.galtarex.MideVioPresenter
import app.galtarex.NorlaTraPresenter
import extras.getActionData
import com.evromex.android.foundation.presentation.detailinfo.NorlaTraErrorDetailInfo
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class ImportRecipeErrorActivity : MideVioCreationActivity() {

    // Resolved on first use, with this activity passed as parameter.
    private val presenter: NorlaTraPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<NorlaTraPresenter>(NorlaTraPresenter::class, null) { parametersOf(this) } as NorlaTraPresenter
    }

    /**
     * The base class works with the same presenter instance.
     */
    override val viewModel: MideVioPresenter
        get() = presenter

    override fun getPresenter(): NorlaTraPresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, so a restored activity does not show the error detail again.
        if (savedInstanceState == null) {
            // Missing extras give null, which is passed to the presenter unchanged.
            val data = intent.extras?.getActionData<NorlaTraErrorDetailInfo?>()
            presenter.showImportErrorDetail(data)
        }
    }
}
