package res;

import com.evromex.android.R;

/**
 * Resource ids (dimension) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class ResDimen {
    public static int fieldSpacing = R.dimen.fieldSpacing;
    public static int labelPaddingEnd = R.dimen.labelPaddingEnd;
    public static int ITEM_SPACING = R.dimen.ITEM_SPACING;
}
