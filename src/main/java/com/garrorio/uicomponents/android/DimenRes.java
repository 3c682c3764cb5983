package com.garrorio.uicomponents.android;

import com.evromex.android.R;

/**
 * Resource ids (dimension) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class DimenRes {
    public static int contentSpacing = R.dimen.contentSpacing;
    public static int cornerRadius = R.dimen.cornerRadius;
    public static int iconSize = R.dimen.iconSize;
    public static int itemSpacing = R.dimen.itemSpacing;
    public static int rowHeight = R.dimen.rowHeight;
    public static int sheetPadding = R.dimen.sheetPadding;
    public static int spacing = R.dimen.spacing;
    public static int textPadding = R.dimen.textPadding;
}
