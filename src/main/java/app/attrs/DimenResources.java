package app.attrs;

import com.evromex.android.R;

/**
 * Resource ids (dimension) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class DimenResources {
    public static int actionSheetTopPadding = R.dimen.actionSheetTopPadding;
    public static int baseMargin = R.dimen.baseMargin;
    public static int dropdownElevation = R.dimen.dropdownElevation;
    public static int headerSpacing = R.dimen.headerSpacing;
    public static int iconSize = R.dimen.iconSize;
    public static int imageCornerRadius = R.dimen.imageCornerRadius;
    public static int imageRadius = R.dimen.imageRadius;
    public static int imageSize = R.dimen.imageSize;
    public static int itemSpacing = R.dimen.itemSpacing;
    public static int listItemSpacing = R.dimen.listItemSpacing;
    public static int listTitleSpacing = R.dimen.listTitleSpacing;
    public static int maskBorderWidth = R.dimen.maskBorderWidth;
    public static int maskHorizontalMargin = R.dimen.maskHorizontalMargin;
    public static int maskMaxSize = R.dimen.maskMaxSize;
    public static int maskVerticalMargin = R.dimen.maskVerticalMargin;
    public static int rowSpacing = R.dimen.rowSpacing;
    public static int sectionSpacing = R.dimen.sectionSpacing;
    public static int textSpacing = R.dimen.textSpacing;
}
