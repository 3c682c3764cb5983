package app.collections2;

import com.evromex.android.R;

/**
 * Resource ids (layout) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class ViewTypes {
    public static int CUSTOMER_RECIPES_ERROR_BANNER = R.layout.customer_recipes_error_banner;
    public static int CUSTOMER_RECIPES_HEADER = R.layout.customer_recipes_header;
    public static int ERROR = R.layout.view_type_error;
    public static int collectionItem = R.layout.collection_item;
    public static int emptyPlaceholder = R.layout.empty_placeholder;
    public static int footer = R.layout.footer;
    public static int header = R.layout.header;
    public static int searchBar = R.layout.view_type_search_bar;
    public static int sectionTitle = R.layout.section_title;
    public static int sortHeader = R.layout.view_type_sort_header;
}
