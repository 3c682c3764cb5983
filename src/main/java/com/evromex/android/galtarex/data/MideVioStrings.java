package com.evromex.android.galtarex.data;

import com.evromex.android.R;

/**
 * Resource ids (string) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class MideVioStrings {
    public static int shareRecipe = R.string.shareRecipe;
    public static int sharingFailed = R.string.sharingFailed;
    public static int FOLDER_NAME_WHEN_FALSE = R.string.FOLDER_NAME_WHEN_FALSE;
    public static int FOLDER_NAME_WHEN_TRUE = R.string.FOLDER_NAME_WHEN_TRUE;
    public static int UPLOAD_PRESET = R.string.UPLOAD_PRESET;
}
