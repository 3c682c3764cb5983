package app.attrs2;

import com.evromex.android.R;

/**
 * Resource ids (styleable) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class AttrIds {
    public static int[] attrIdSet140 = R.styleable.RecipeRatingView;
    public static int levelHigh = R.styleable.RecipeRatingView_levelHigh;
    public static int levelLow = R.styleable.RecipeRatingView_levelLow;
    public static int levelMid = R.styleable.RecipeRatingView_levelMid;
    public static int levelNone = R.styleable.RecipeRatingView_levelNone;
    public static int levelTop = R.styleable.RecipeRatingView_levelTop;
}
