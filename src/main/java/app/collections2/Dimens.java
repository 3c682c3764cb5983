package app.collections2;

import com.evromex.android.R;

/**
 * Resource ids (dimension) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class Dimens {
    public static int columnWidth = R.dimen.columnWidth;
    public static int coupleStackImageSize = R.dimen.coupleStackImageSize;
    public static int firstRowTopSpacing = R.dimen.firstRowTopSpacing;
    public static int itemSpacing = R.dimen.itemSpacing;
    public static int lastRowBottomSpacing = R.dimen.lastRowBottomSpacing;
    public static int listImageSize = R.dimen.listImageSize;
    public static int singleStackImageSize = R.dimen.singleStackImageSize;
    public static int sortIconHeight = R.dimen.sortIconHeight;
    public static int sortIconWidth = R.dimen.sortIconWidth;
    public static int tripleStackImageSize = R.dimen.tripleStackImageSize;
    public static int typeIconPadding = R.dimen.typeIconPadding;
}
