package app.galtarex;

import com.evromex.android.R;

/**
 * Resource ids (string) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class MiscStringIds {
    public static int removeImage = R.string.remove_recipe_image;
}
