package app.galtarex;

import com.evromex.android.R;

/**
 * Resource ids (drawable) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class MiscImageIds {
    public static int removeImage = R.drawable.remove_recipe_image;
}
