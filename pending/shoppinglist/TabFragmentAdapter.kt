package shoppinglist

import androidx.fragment.app.Fragment

class TabFragmentAdapter(fragment: Fragment) : b3.a_2(fragment) {

    override fun H(position: Int): Fragment {
        // Position follows ShoppingListMode order, and each targetClass needs a public no-arg
        // constructor.
        return ShoppingListMode.entries[position].targetClass.newInstance()
    }

    override fun getItemCount(): Int = ShoppingListMode.entries.size
}
