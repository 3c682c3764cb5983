package app.explore;

import webviewcontract.WebViewView;

/**
 * Adds progress, error, checked and enabled state on top of WebViewView.
 */
public interface SettingsView extends WebViewView {
    void hideProgress();

    void setChecked(boolean checked);

    void setEnabled(boolean enabled);

    void showError2(String pictureUrl);

    void showProgress();

    void refresh();

    boolean isActive();
}
