package planner;

/**
 * The fields are not final, so any code may reassign them.
 */
public abstract class LayoutIds {
    public static int layout1 = 2131427335;
    public static int layout2 = 2131427340;
    public static int layout3 = 2131427408;
    public static int layout4 = 2131427409;
}
