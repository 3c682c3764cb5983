package app.attrs2;

import com.evromex.android.R;

/**
 * Three ids that rise in declaration order. They are non-final, so they cannot be used as switch
 * labels.
 */
public abstract class ArrayIds {
    public static int arrayA = 2131820548;

    public static int arrayB = 2131820552;

    public static int arrayC = 2131820557;

    // Resources named by callers; each field is the id of the resource it names.
    public static int servings = R.plurals.servings;
}
