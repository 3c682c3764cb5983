package app.galtarex;

import com.evromex.android.R;

/**
 * Resource ids (view id) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class EditViewIds {
    public static int appBarLayout = R.id.appBarLayout;
    public static int closeButton = R.id.closeButton;
    public static int contentRoot = R.id.contentRoot;
    public static int errorContent = R.id.errorContent;
    public static int errorView = R.id.errorView;
    public static int insetsContainer = R.id.insetsContainer;
    public static int loadingView = R.id.loadingView;
    public static int scrollView = R.id.scrollView;
    public static int toolbar = R.id.toolbar;
    public static int webView = R.id.webView;
}
