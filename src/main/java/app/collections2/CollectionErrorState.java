package app.collections2;

import com.evromex.android.R;

/**
 * Resource ids (drawable, string) of the empty states of the my recipes lists. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class CollectionErrorState {
    public static int ICON = R.drawable.collection_list_icon;
    public static int savedListEmptyTitle = R.string.emptyTitle;
    public static int otherListEmptyTitle = R.string.emptyTitle;
}
