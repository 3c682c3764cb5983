package planner;

import com.evromex.android.R;

/**
 * All fields are mutable statics; a reassignment affects every later reader.
 */
public abstract class DimenIds {
    public static int dimen1 = 2131165279;
    public static int dimen2 = 2131165283;
    public static int dimen3 = 2131166076;
    public static int dimen4 = 2131166077;
    public static int dimen5 = 2131166111;

    // Resources named by callers; each field is the id of the resource it names.
    public static int edgeSize = R.dimen.edgeSize;
    public static int gridColumnWidth = R.dimen.gridColumnWidth;
    public static int gridItemSpacing = R.dimen.gridItemSpacing;
    public static int listEdgeSpacing = R.dimen.listEdgeSpacing;
    public static int listItemSpacing = R.dimen.listItemSpacing;
}
