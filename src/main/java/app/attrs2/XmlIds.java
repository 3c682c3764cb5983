package app.attrs2;

import com.evromex.android.R;

/**
 * Two ids with a wide gap between them. They are non-final, so they can be reassigned at run time.
 */
public abstract class XmlIds {
    public static int xmlA = 2132017772;

    public static int xmlB = 2132018350;

    // Resources named by callers; each field is the id of the resource it names.
    public static int stepDescription = R.style.stepDescription;
}
