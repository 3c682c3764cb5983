package app.collections2;

import com.evromex.android.R;

/**
 * Resource ids (view id) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class ProgressViewId {
    public static int ALL_EMPTY = R.id.ALL_EMPTY;
    public static int ALL_LIST = R.id.ALL_LIST;
    public static int CREATED_LIST = R.id.CREATED_LIST;
    public static int ERROR = R.id.ERROR;
    public static int SAVED_LIST = R.id.SAVED_LIST;
    public static int detailContainer = R.id.detailContainer;
    public static int errorView = R.id.errorView;
    public static int loadingIndicator = R.id.loadingIndicator;
    public static int progress = R.id.progress;
    public static int progressView = R.id.progressView;
    public static int toolbar = R.id.toolbar;
}
