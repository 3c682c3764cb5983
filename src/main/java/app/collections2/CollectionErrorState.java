package app.collections2;

import com.evromex.android.R;

/**
 * Resource ids (drawable, string) of the empty states of the my recipes lists. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class CollectionErrorState {
    public static int ICON = R.drawable.collection_list_icon;
    public static int savedListEmptyTitle = R.string.collectionEmptyTitle;
    public static int otherListEmptyTitle = R.string.collectionEmptyTitle;
    public static int PLACEHOLDER = R.drawable.collection_placeholder;
    public static int PROFILE_PLACEHOLDER = R.drawable.profile_image_placeholder;
    public static int DOWNLOAD_ICON = R.drawable.download_indicator_icon;
    public static int errorImage = R.drawable.error_image;
    public static int emptyImage = R.drawable.collection_placeholder;
}
