package app.collections2;

import com.evromex.android.R;

/**
 * Resource ids (layout) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class GaltaRexViewType {
    public static int ALL_HEADER = R.layout.view_type_search_bar;
    public static int ALL_TAB = R.layout.all_tab;
    public static int COLLECTION = R.layout.view_type_collection;
    public static int COLLECTION_HEADER = R.layout.view_type_sort_header;
    public static int CREATED_TAB = R.layout.created_tab;
    public static int EMPTY = R.layout.view_type_empty;
    public static int ERROR = R.layout.view_type_error;
    public static int HEADER = R.layout.view_type_sort_header;
    public static int SAVED_TAB = R.layout.saved_tab;
    public static int header = R.layout.header;
    public static int secondaryHeader = R.layout.secondary_header;
    public static int sortActionSheet = R.layout.sort_action_sheet;
    public static int sortCollectionSheet = R.layout.sort_collection_sheet;
}
