package app.explore;

/**
 * drawable2 has the same value as planner.MipmapIds mipmap5; fields are mutable.
 */
public abstract class DrawableIds {
    public static int drawable1 = 2131230864;
    public static int drawable2 = 2131231494;
    public static int drawable3 = 2131231712;
}
