package shoppinglist;

/**
 * Declares an item that exposes an icon resource id and a label string.
 */
public interface ActionItem {
    int getIconRes();

    String getLabel();
}
