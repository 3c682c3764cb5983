/*
 * Holds two integer ids in public static fields that are not final.
 */
package app.explore;

public abstract class TextIds {
    public static int text1 = 2131951979;
    public static int text2 = 2131952606;
}
