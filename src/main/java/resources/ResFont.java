package resources;

import com.evromex.android.R;

/**
 * Resource ids (font) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class ResFont {
    public static int FONT_PRIMARY = R.font.font_primary;
}
