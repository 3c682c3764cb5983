/*
 * Runs the serving-size flow. On creation it reads the detail info from the launching intent,
 * shows one of two serving-size fragments, and listens for fragment results that either show an
 * error fragment or restart the flow. Both the first launch and every restart read the intent
 * extra again, so it must be present.
 */
package com.evromex.android.recipe.presentation.servingsize

import android.os.Bundle
import android.os.Parcelable
import app.api.ApiException
import subscription.error.SubscriptionError as UpgradeConversionError
import app.presenter.base.DefaultMvpPresenter
import app.presenter.base.MvpActivity
import app.presenter.base.MvpView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import recipe.R
import servingsize.RecipeServingSizeFragment
import app.serving.ServingSizeDetailInfo
import app.servingsize.ServingSizeErrorDetailInfo
import app.servingsize.ServingSizeErrorFragment
import app.recipedetails.customer.ServingSizeFragment

class ServingSizeOptionsActivity : MvpActivity(), MvpView {

    /**
     * Koin resolves the presenter lazily and passes this activity in as its construction
     * parameter.
     */
    override val presenter by inject<DefaultMvpPresenter> { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.menu_servingsize_activity)
        launchServingSizeScreen()
        registerResultListeners()
    }

    private fun launchServingSizeScreen() {

        val servingSizeDetailInfo = readServingSizeDetailInfo()

        (
            if (servingSizeDetailInfo.variantId != null) {
                RecipeServingSizeFragment.newInstance(servingSizeDetailInfo)
            } else {
                ServingSizeFragment.newInstance(servingSizeDetailInfo)
            }
        ).show()
    }

    private fun readServingSizeDetailInfo(): ServingSizeDetailInfo {
        // Because of the safe cast, both a missing extra and an extra of another Parcelable type
        // end in the RuntimeException below.
        val bundle = intent.getParcelableExtra<Parcelable>("action data") as? ServingSizeDetailInfo
        return bundle ?: throw RuntimeException(
            "ServingSizeDetailInfo is null"
        )
    }

    private fun registerResultListeners() {
        // Passing this as the lifecycle owner ties each listener to the activity's lifecycle, so
        // results are handled only while it is at least started.
        supportFragmentManager.setFragmentResultListener(
            "show error", this
        ) { _, bundle ->
            val errorType =
                bundle.getSerializable("error type bundle key") as ApiException.ErrorType?
                    ?: return@setFragmentResultListener

            ServingSizeErrorFragment.newInstance(
                ServingSizeErrorDetailInfo(
                    errorType, UpgradeConversionError.GENERIC_ERROR
                )
            ).show()
        }

        supportFragmentManager.setFragmentResultListener(
            "show subscription error", this
        ) { _, bundle ->
            val upgradeConversionError = bundle.getSerializable("subscription error bundle key")
                    as UpgradeConversionError

            ServingSizeErrorFragment.newInstance(
                ServingSizeErrorDetailInfo(upgradeConversionError = upgradeConversionError)
            ).show()
        }

        // Restarting reads the intent again and shows the selected fragment again.
        supportFragmentManager.setFragmentResultListener(
            "restart flow", this
        ) { _, _ ->
            launchServingSizeScreen()
        }
    }
}
