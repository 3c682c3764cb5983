package galtarex;

import android.graphics.Typeface;

/**
 * Text styles (Typeface styles) read by the created-recipe screens that import this class; like the
 * other holders, the fields are static but not final.
 */
public abstract class TextStyles {
    public static int linkStyle = Typeface.BOLD;
}
