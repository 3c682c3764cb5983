/*
 * Holds one animator resource id as a mutable static int that callers read by name.
 */
package app.attrs2;

public abstract class AnimatorIds {
    public static int animatorFadeIn = 2131427415;
}
