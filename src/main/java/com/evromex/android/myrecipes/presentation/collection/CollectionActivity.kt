/*
 * Shows one fragment chosen by the id in the launching intent's action data and passes the same id
 * back to it as its payload. The presenter is injected lazily, with the activity as its parameter.
 */
package com.evromex.android.myrecipes.presentation.collection

import app.di.modules.getActionDataId
import app.di.modules.toDetailId
import android.os.Bundle
import app.myrecipes.list.MyRecipesFragment
import app.collection.CollectionFragment
import app.collection.CollectionPresenter
import miroto.GaltaRexFragment as MelleLiaFragment
import galtarex.GaltaRexFragment
import app.presenter.base.MvpActivity
import app.presenter.base.MvpFragment
import app.presenter.base.MvpView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import shared.R

class CollectionActivity : MvpActivity(), MvpView {
  private val collectionViewModel: CollectionPresenter by inject {
    parametersOf(this)
  }

  override val presenter: CollectionPresenter get() = collectionViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.collection_activity)
    // Runs only on first creation, not when saved state is being restored.
    if (savedInstanceState == null) {
      val endpoint = intent?.getActionDataId()

      // An unknown or missing id falls back to CollectionFragment; when the id is missing, its
      // payload is null.
      val fragment: MvpFragment = when (endpoint) {
        "COOKING_HISTORY" -> MelleLiaFragment()
        "CUSTOMER_RECIPES" -> GaltaRexFragment()
        "COLLECTION_LIST" -> MyRecipesFragment()
        else -> CollectionFragment()
      }
      fragment.show(
        actionPayload = if (endpoint != null) endpoint.toDetailId() else null
      )
    }
  }
}
