/*
 * Holds eight string resource ids as literal public static ints that callers read by name;
 * reassigning one changes it for every reader.
 */
package app.attrs2;

public abstract class StringIds {
    public static int stringAppName = 2131099677;

    public static int stringTitle = 2131099704;

    public static int stringSubtitle = 2131099711;

    public static int stringEmpty = 2131099727;

    public static int stringError = 2131099733;

    public static int stringLoading = 2131099864;

    public static int stringRetry = 2131099889;

    public static int stringDone = 2131099892;
}
