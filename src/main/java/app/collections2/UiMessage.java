package app.collections2;

import com.evromex.android.R;

/**
 * Resource ids (string) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class UiMessage {
    public static int createCollectionSuccessMessage = R.string.collections_create_success;
    public static int createCollectionErrorMessage = R.string.collections_create_error;
    public static int renameCollectionSuccessMessage = R.string.collections_rename_success;
    public static int renameCollectionErrorMessage = R.string.collections_rename_error;
}
