package shoppinglist

import android.content.Context
import app.featuretoggle.DesignChangesEnabledUseCase
import app.presenter.base.MvpPresenterParams
import app.shoppinglist.domain.LoadShoppingListTextUseCase
import locale.LoadLocaleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * The list by category. Takes the fragment (its view) and the context it shows in; the context is
 * where the category names are read and where actions start.
 */
internal object ShoppingListPresenter3Definition : Function2<Scope, ParametersHolder, ShoppingListPresenter3> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ShoppingListPresenter3 {
        val view = p2.get<ShoppingListBinder>(0)
        val context = p2.get<Context>(1)
        return ShoppingListPresenter3(
            ShoppingListMapper(context, p1.get<LoadLocaleUseCase>()),
            p1.get<BaseShoppingListPresenterParams> { parametersOf(view) },
            p1.get<MvpPresenterParams> { parametersOf(context) }
        )
    }
}

/** What every list presenter shares; takes the list view. */
internal object BaseShoppingListPresenterParamsDefinition :
    Function2<Scope, ParametersHolder, BaseShoppingListPresenterParams> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BaseShoppingListPresenterParams =
        BaseShoppingListPresenterParams(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p2.get<ShoppingListBinder>()
        )
}

/** The list by recipe. Takes the fragment (its view) and the context that actions start from. */
internal object ShoppingListByRecipePresenterDefinition :
    Function2<Scope, ParametersHolder, ShoppingListByRecipePresenter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ShoppingListByRecipePresenter {
        val view = p2.get<ShoppingListBinder>(0)
        val context = p2.get<Context>(1)
        return ShoppingListByRecipePresenter(
            ImageSizeConfigFactory.createImageSizeConfig(p1, p2),
            p1.get(),
            p1.get(),
            p1.get(),
            ShoppingListItemMapper(),
            p1.get<MvpPresenterParams> { parametersOf(context) },
            p1.get<BaseShoppingListPresenterParams> { parametersOf(view) }
        )
    }
}

/** Adds a recipe's ingredients to the list from any screen (ACTION_ADD_TO_SHOPPING_LIST). */
internal object ShoppingListBroadcastHandlerDefinition :
    Function2<Scope, ParametersHolder, ShoppingListBroadcastHandler> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ShoppingListBroadcastHandler =
        ShoppingListBroadcastHandler(p1.get(), p1.get())
}

/**
 * The shopping list tab: takes the fragment (its view) and the context it shows in; the list by
 * category is mapped in that context for sharing and printing.
 */
internal object ShoppingListPresenterDefinition : Function2<Scope, ParametersHolder, ShoppingListPresenter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ShoppingListPresenter {
        val view = p2.get<ShoppingListView>(0)
        val context = p2.get<Context>(1)
        val byCategoryMapper = ShoppingListMapper(context, p1.get<LoadLocaleUseCase>())
        return ShoppingListPresenter(
            view,
            p1.get(),
            DesignChangesEnabledUseCase(p1.get()),
            p1.get(),
            p1.get(),
            LoadShoppingListTextUseCase(p1.get(), byCategoryMapper, p1.get()),
            p1.get(),
            p1.get(),
            p1.get(),
            byCategoryMapper,
            ImageSizeConfigFactory.createImageSizeConfig(p1, p2),
            p1.get(),
            p1.get<MvpPresenterParams> { parametersOf(context) }
        )
    }
}
