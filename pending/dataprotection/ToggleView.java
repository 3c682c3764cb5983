package dataprotection;

import webview.WebPageView;

/**
 * Adds only setToggled on top of WebPageView.
 */
public interface ToggleView extends WebPageView {
    void setToggled(boolean toggled);
}
