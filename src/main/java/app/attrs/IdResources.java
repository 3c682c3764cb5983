package app.attrs;

import com.evromex.android.R;

/**
 * Resource ids (view id) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class IdResources {
    public static int action_share = R.id.action_share;
    public static int an_error_view = R.id.an_error_view;
    public static int appbar_layout = R.id.appbar_layout;
    public static int dropdownList = R.id.dropdownList;
    public static int fragmentContainer = R.id.fragmentContainer;
    public static int loadingView = R.id.loadingView;
    public static int pb_webview = R.id.pb_webview;
    public static int recyclerView = R.id.recyclerView;
    public static int scroll_view = R.id.scroll_view;
    public static int shareAction = R.id.shareAction;
    public static int toolbar = R.id.toolbar;
}
