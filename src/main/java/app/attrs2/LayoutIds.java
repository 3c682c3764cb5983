package app.attrs2;

/**
 * The field is static but not final. It can be reassigned at run time and cannot serve as a switch
 * case label.
 */
public abstract class LayoutIds {
    public static int layoutMain = 2130903051;
}
