/*
 * Shopping-list screen that inflates its layout from a view binding, gets its presenter through
 * Koin with itself and its context as parameters, and gives the base fragment a fresh adapter on
 * each view creation.
 */
package shoppinglist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.rx.requireContextOrThrow
import databinding.FragmentShoppingListBinding
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ShoppingListFragment2 :
    BaseShoppingListFragment<ShoppingListAdapter>(),
    ShoppingListBinder {

    override val presenter: ShoppingListPresenter3
            by inject { parametersOf(this, requireContextOrThrow()) }

    lateinit var adapter: ShoppingListAdapter

    /**
     * getListAdapter returns this lateinit field, so it must be assigned before
     * super.onViewCreated; reading it before assignment throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initialize adapter
        adapter = ShoppingListAdapter()

        // then call super method
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): FrameLayout {
        return FragmentShoppingListBinding.inflate(inflater, parent, false).root
    }

    override fun getListAdapter(): ShoppingListAdapter = adapter

}
