package dataprotection;

import webviewcontract.WebViewView;

/**
 * Adds only setToggled on top of WebViewView.
 */
public interface ToggleView extends WebViewView {
    void setToggled(boolean toggled);
}
