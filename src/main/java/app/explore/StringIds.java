/*
 * Holds one integer id in a public static field that is not final.
 */
package app.explore;

public abstract class StringIds {
    public static int string1 = 2131886080;
}
