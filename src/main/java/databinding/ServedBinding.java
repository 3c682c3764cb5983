/*
 * Holds typed references to the served layout: an app bar, toolbar, tab layout, pager, share
 * button and an error view inside a root FrameLayout. The inflate overloads inflate without
 * attaching, add the root to the parent only when asked, and then call bind. bind looks up each
 * required child in turn and throws, naming the first missing one. One field, container, is not
 * looked up at all but is the root itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.evromex.android.R;
import com.garrorio.uicomponents.android.error.GenericErrorView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of layout/served.xml.
 */
public final class ServedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Holds the root view itself rather than a child found by ID; it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final GenericErrorView genericErrorView;

  @NonNull
  public final FloatingActionButton shareButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ServedBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar, @NonNull FrameLayout container, @NonNull GenericErrorView genericErrorView, @NonNull FloatingActionButton shareButton, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.container = container;
    this.genericErrorView = genericErrorView;
    this.shareButton = shareButton;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.served, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServedBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress so the exception can name it.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Not a lookup, so it cannot fail through break; if the root is not a FrameLayout this cast
      // throws ClassCastException here, after appbar has been found but before the remaining views
      // are checked.
      FrameLayout container = (FrameLayout) rootView;
      id = R.id.genericErrorView;
      GenericErrorView genericErrorView = ViewBindings.findChildViewById(rootView, id);
      if (genericErrorView == null) {
        break missingId;
      }
      id = R.id.shareButton;
      FloatingActionButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // Passes the root twice, once as rootView and once as container, so both fields point at the
      // same view.
      return new ServedBinding((FrameLayout) rootView, appbar, container, genericErrorView, shareButton, tabLayout, toolbar, viewPager);
    }
    // For example, a missing tabLayout leaves id at R.id.tabLayout, and that resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
