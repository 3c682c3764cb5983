package app.explore;

import webview.WebPageView;

/**
 * Adds progress, error, checked and enabled state on top of WebPageView.
 */
public interface SettingsView extends WebPageView {
    void hideProgress();

    void setChecked(boolean checked);

    void setEnabled(boolean enabled);

    void showError(String message);

    void showProgress();

    void reset();

    boolean isActive();
}
