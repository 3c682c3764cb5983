package app.collections2;

import com.evromex.android.R;

/**
 * Resource ids (drawable) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class Drawables {
    public static int bookmarkIcon = R.drawable.bookmark_icon;
    public static int collectionListIcon = R.drawable.collection_list_icon;
    public static int createList = R.drawable.create_list;
    public static int createRecipe = R.drawable.create_recipe;
    public static int deleteIcon = R.drawable.delete_icon;
    public static int download = R.drawable.download;
    public static int downloadIndicatorIcon = R.drawable.download_indicator_icon;
    public static int galtaRexIcon = R.drawable.galta_rex_icon;
    public static int melleLiaIcon = R.drawable.melle_lia_icon;
    public static int moveIcon = R.drawable.move_icon;
    public static int placeholder = R.drawable.placeholder;
    public static int recentlyViewedIcon = R.drawable.recently_viewed_icon;
    public static int renameIcon = R.drawable.rename_icon;
    public static int share = R.drawable.share;
    public static int sortIcon = R.drawable.sort_icon;
}
