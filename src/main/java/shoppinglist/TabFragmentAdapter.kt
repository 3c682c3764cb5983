/*
 * Pager adapter with one page per ShoppingListMode entry, each built reflectively from that mode's
 * fragment class, which therefore needs a public no-argument constructor.
 */
package shoppinglist

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        return ShoppingListMode.entries[position].fragmentClass.newInstance() as Fragment
    }

    override fun getItemCount(): Int = ShoppingListMode.entries.size
}
