package app.explore;

/**
 * The field is not final, so any code may reassign it.
 */
public abstract class ImageIds {
    public static int image1 = 2131165306;
}
