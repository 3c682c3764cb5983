package recipecreation;

import com.evromex.android.R;

/**
 * Resource ids (integer) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class IntegerIds {
    public static int recipeNameMaxLength = R.integer.recipeNameMaxLength;
}
