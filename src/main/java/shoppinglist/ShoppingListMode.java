/*
 * Lists the two shopping list modes. Each pairs a label string id with a fragment class, a route
 * name and a syncable flag. getEntries exposes the modes in declaration order: BY_CATEGORY, then
 * BY_RECIPE.
 */
package shoppinglist;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShoppingListMode {
    /**
     * Only BY_RECIPE is syncable. The labels are StringIds.string16 and string17, which any
     * renumbering must keep in step.
     */
    BY_CATEGORY(StringIds.string16, ShoppingListFragment2.class, "shopping_list_bycategory", false),
    BY_RECIPE(StringIds.string17, ShoppingListByRecipeFragment.class, "shopping_list_byrecipe", true);

    private final Class fragmentClass;
    private final int labelRes;

    private final String routeName;
    private final boolean syncable;

    private static final EnumEntries<ShoppingListMode> ENTRIES = EnumEntriesKt.enumEntries(values());

    ShoppingListMode(int labelRes, Class fragmentClass, String routeName, boolean syncable) {
        this.labelRes = labelRes;
        this.fragmentClass = fragmentClass;
        this.routeName = routeName;
        this.syncable = syncable;
    }

    public static EnumEntries<ShoppingListMode> getEntries() {
        return ENTRIES;
    }

    public final Class getFragmentClass() {
        return this.fragmentClass;
    }

    public final String getRouteName() {
        return this.routeName;
    }

    public final boolean getSyncable() {
        return this.syncable;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
