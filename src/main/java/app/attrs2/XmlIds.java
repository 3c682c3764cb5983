package app.attrs2;

/**
 * Two ids with a wide gap between them. They are non-final, so they can be reassigned at run time.
 */
public abstract class XmlIds {
    public static int xmlA = 2132017772;

    public static int xmlB = 2132018350;
}
