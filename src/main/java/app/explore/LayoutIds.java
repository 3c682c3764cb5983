/*
 * Holds one integer id in a public static field that is not final.
 */
package app.explore;

public abstract class LayoutIds {
    public static int layout1 = 2131558507;
}
