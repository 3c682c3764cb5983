package planner;

/**
 * mipmap3 equals shoppinglist.DrawableIds drawable4; mipmap5 equals app.explore.DrawableIds
 * drawable2.
 */
public abstract class MipmapIds {
    public static int mipmap1 = 2131230863;
    public static int mipmap2 = 2131231058;
    public static int mipmap3 = 2131231249;
    public static int mipmap4 = 2131231343;
    public static int mipmap5 = 2131231494;
    public static int mipmap6 = 2131231718;
}
