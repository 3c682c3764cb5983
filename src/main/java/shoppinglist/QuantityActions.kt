/*
 * Menu extensions that put a quantity entry at the front of the list and return the same list, so
 * the calls can be chained.
 */
package shoppinglist

import app.menu.MenuItem2 as MenuEntry

fun ArrayList<MenuEntry>.addReduceAction(countMin: Int): ArrayList<MenuEntry> {
    // Reduce is offered only while countMin exceeds 1. For example, 2 adds the entry and 1 leaves
    // the list unchanged.
    if (countMin > 1) {
        add(0, MenuEntry(ItemCountAction.REDUCE_COUNT))
    }
    return this
}

fun ArrayList<MenuEntry>.addIncreaseAction(countMax: Boolean): ArrayList<MenuEntry> {
    if (!countMax) {
        add(0, MenuEntry(IncreaseCountAction.INCREASE_COUNT))
    }
    return this
}
