package com.garrorio.uicomponents.android;

import com.evromex.android.R;

/**
 * Resource ids (dimension, string) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class Dimens {
    public static int TEXT = R.string.TEXT;
    public static int TITLE = R.string.TITLE;
    public static int counterText = R.string.counterText;
    public static int dialogMessage = R.string.dialogMessage;
    public static int dialogTitle = R.string.dialogTitle;
    public static int buttonBottomPadding = R.dimen.buttonBottomPadding;
    public static int buttonMinWidth = R.dimen.buttonMinWidth;
    public static int contentBottomPadding = R.dimen.contentBottomPadding;
    public static int contentPadding = R.dimen.contentPadding;
    public static int cornerRadius = R.dimen.cornerRadius;
    public static int iconSize = R.dimen.iconSize;
    public static int itemSpacing = R.dimen.itemSpacing;
}
