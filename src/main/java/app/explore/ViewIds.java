/*
 * Holds nine integer ids as public static ints. They are not final, so any code can reassign them.
 */
package app.explore;

public abstract class ViewIds {
    public static int view1 = 2131362208;
    public static int view2 = 2131362252;
    public static int view3 = 2131362501;
    public static int view4 = 2131362502;
    public static int view5 = 2131362577;
    public static int view6 = 2131362578;
    public static int view7 = 2131362780;
    public static int view8 = 2131362967;
    public static int view9 = 2131362983;
}
