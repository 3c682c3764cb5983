package app.galtarex;

import com.evromex.android.R;

/**
 * Resource ids (string) read by the import screen that imports this class; like the other holders,
 * the fields are static but not final.
 */
public abstract class ActionSheetDelegate {
    public static int importRecipeInputButton = R.string.created_recipe_import_button;
}
