/*
 * Two public static, non-final integer ids, read and writable by name.
 */
package app.attrs;

public abstract class AuxResourceIds {
    public static int styleBody = 2132017637;
    public static int styleTitle = 2132017772;

    public AuxResourceIds() {
    }
}
