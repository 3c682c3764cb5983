package app.attrs;

import com.evromex.android.R;

/**
 * Resource ids (styleable) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class StyleableIds {
    public static int[] ViewSquared = R.styleable.ViewSquared;
    public static int ViewSquared_ratio = R.styleable.ViewSquared_ratio;
    public static int[] attrIdsSet49 = R.styleable.EvromexDropdownView;
    public static int maxAttrCount = R.styleable.EvromexDropdownView_dropdownHint;
}
