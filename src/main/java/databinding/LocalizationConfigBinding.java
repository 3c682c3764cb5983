/*
 * Inflates or wraps the localization configuration layout and gives typed references to its app
 * bar, toolbar, scroll container, market dropdown, language title, container and radio group, and
 * confirm button. Both inflate overloads end in bind, which looks up each required child by id in
 * a fixed order and throws as soon as one is missing. A returned binding therefore has every field
 * set. The fields are final and set once in the private constructor, so a binding keeps pointing
 * at the views of the tree it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.evromex.android.foundation.presentation.dropdown.EvromexDropdownView;
import com.garrorio.uicomponents.android.GarrorioButton;
import com.google.android.material.appbar.AppBarLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/localization_config.xml.
 */
public final class LocalizationConfigBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it is given to CoordinatorLayout only after all eight
   * child lookups succeed, so a missing child is reported before a wrong root type would be.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedScrollView localizationContainer;

  @NonNull
  public final EvromexDropdownView marketDropdown;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final LinearLayout languageContainer;

  @NonNull
  public final RadioGroup languageGroup;

  @NonNull
  public final GarrorioButton confirmButton;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private LocalizationConfigBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar, @NonNull Toolbar toolbar, @NonNull NestedScrollView localizationContainer, @NonNull EvromexDropdownView marketDropdown, @NonNull TextView languageTitle, @NonNull LinearLayout languageContainer, @NonNull RadioGroup languageGroup, @NonNull GarrorioButton confirmButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.toolbar = toolbar;
    this.localizationContainer = localizationContainer;
    this.marketDropdown = marketDropdown;
    this.languageTitle = languageTitle;
    this.languageContainer = languageContainer;
    this.languageGroup = languageGroup;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalizationConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is returned detached. Its layout_* attributes
    // have no container to build layout parameters from until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalizationConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself rather than
    // parent, which bind needs for its cast. The parent is passed only so layout parameters can be
    // built for the root. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.localization_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static LocalizationConfigBinding bind(@NonNull View rootView) {
    // The lookup is generic and takes its type from the variable. A view of another class carrying
    // this id fails with a ClassCastException at this assignment rather than yielding null.
    AppBarLayout appbar = ViewBindings.findChildViewById(rootView, R.id.appbar);
    if (appbar == null) {
      // getResourceName gives the full package:type/entry name, so a missing app bar yields a
      // message ending in id/appbar. The checks run top to bottom and stop at the first missing
      // id, so later ids are not checked.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.appbar)));
    }
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    NestedScrollView localizationContainer = ViewBindings.findChildViewById(rootView, R.id.localizationContainer);
    if (localizationContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.localizationContainer)));
    }
    EvromexDropdownView marketDropdown = ViewBindings.findChildViewById(rootView, R.id.marketDropdown);
    if (marketDropdown == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.marketDropdown)));
    }
    TextView languageTitle = ViewBindings.findChildViewById(rootView, R.id.languageTitle);
    if (languageTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.languageTitle)));
    }
    LinearLayout languageContainer = ViewBindings.findChildViewById(rootView, R.id.languageContainer);
    if (languageContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.languageContainer)));
    }
    RadioGroup languageGroup = ViewBindings.findChildViewById(rootView, R.id.languageGroup);
    if (languageGroup == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.languageGroup)));
    }
    GarrorioButton confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirmButton);
    if (confirmButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.confirmButton)));
    }
    return new LocalizationConfigBinding((CoordinatorLayout) rootView, appbar, toolbar, localizationContainer, marketDropdown, languageTitle, languageContainer, languageGroup, confirmButton);
  }
}
