/*
 * Defines one menu option, REMOVE, that carries an icon id, a label id and a destructive flag. It
 * never reports itself as highlighted. It asks for confirmation exactly when the flag is true.
 */
package shoppinglist;

import app.menu.MenuOption;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RemoveAction implements MenuOption {
    /**
     * The icon is this package's DrawableIds.drawable4 and the label is StringIds.string12. The
     * true flag makes getRequiresConfirmation return true.
     */
    REMOVE(DrawableIds.drawable4, StringIds.string12, true);

    private static final EnumEntries<RemoveAction> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int iconRes;
    private final int labelRes;
    private final boolean destructive;

    RemoveAction(int iconRes, int labelRes, boolean destructive) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.destructive = destructive;
    }

    @Override // app.menu.MenuOption
    public int getLabelRes() {
        return this.labelRes;
    }

    @Override // app.menu.MenuOption
    public boolean getHighlighted() {
        return false;
    }

    /** Removing a recipe asks for confirmation first. */
    @Override // app.menu.MenuOption
    public boolean getRequiresConfirmation() {
        return this.destructive;
    }

    @Override // app.menu.MenuOption
    public int getIconRes() {
        return this.iconRes;
    }
}
