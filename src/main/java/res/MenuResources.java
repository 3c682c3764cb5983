package res;

import com.evromex.android.R;

/**
 * Resource ids (menu) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class MenuResources {
    public static int menu_webview_recipe = R.menu.menu_webview_recipe;
    public static int servedMenu = R.menu.served_menu;
}
