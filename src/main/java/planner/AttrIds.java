/*
 * Holds one integer id in a public static field that is not final.
 */
package planner;

public abstract class AttrIds {
    public static int attr1 = 2130771995;
}
