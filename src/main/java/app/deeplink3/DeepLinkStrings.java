package app.deeplink3;

import com.evromex.android.R;

/**
 * Resource ids (string) read by the deep-link handler. Each field holds the id of the resource it
 * names; like the other holders, the fields are static but not final.
 */
public abstract class DeepLinkStrings {
    public static int CUSTOMER_RECIPE_DETAIL_ERROR_TOAST = R.string.CUSTOMER_RECIPE_DETAIL_ERROR_TOAST;
}
