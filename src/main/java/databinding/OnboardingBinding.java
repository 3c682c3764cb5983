/*
 * Inflates or wraps the onboarding layout and exposes its app bar, next and skip buttons, a scroll
 * view, a tab layout and a ViewPager2 pager. Both inflate overloads end in bind, which checks the
 * six children in order and throws, naming the first missing id. All fields are final and non-null
 * once built. The binding does not connect the tab layout to the pager.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.evromex.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of layout/onboarding.xml.
 */
public final class OnboardingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final NestedScrollView onboardingItemScrollView;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * ViewPager2 is a different class from the ViewPager in MyRecipesContainerBinding. Adapters and
   * listeners written for one do not fit the other.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private OnboardingBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Button nextButton, @NonNull NestedScrollView onboardingItemScrollView,
      @NonNull Button skipButton, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.nextButton = nextButton;
    this.onboardingItemScrollView = onboardingItemScrollView;
    this.skipButton = skipButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent, so the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root itself, not parent.
    // Attachment follows by hand.
    View root = inflater.inflate(R.layout.onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // Set before every lookup. For example, a layout missing only skipButton leaves id equal to
    // R.id.skipButton when the break fires after three successful lookups.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      id = R.id.onboardingItemScrollView;
      NestedScrollView onboardingItemScrollView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingItemScrollView == null) {
        break missingId;
      }
      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The root is cast only here, after all six children were found. A non-CoordinatorLayout
      // root therefore surfaces only when nothing is missing.
      return new OnboardingBinding((CoordinatorLayout) rootView, appbar, nextButton,
          onboardingItemScrollView, skipButton, tabLayout, viewPager);
    }
    // getResourceName gives the package:type/entry form of the recorded id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
