/*
 * Wraps an inflated onboarding_item layout whose root view is itself an OnboardingItemLayout, so
 * getRoot and the public layout field return the same view. inflate inflates the layout without
 * attaching it, adds it to parent on request, then hands it to bind, which casts the root and
 * builds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evromex.android.R;
import com.evromex.android.presentation.onboarding.OnboardingItemLayout;

/**
 * Binding of layout/onboarding_item.xml; the root is the item layout itself.
 */
public final class OnboardingItemBinding implements ViewBinding {
  @NonNull
  private final OnboardingItemLayout rootView;

  @NonNull
  public final OnboardingItemLayout layout;

  private OnboardingItemBinding(@NonNull OnboardingItemLayout rootView,
      @NonNull OnboardingItemLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public OnboardingItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root rather than parent, so bind
    // gets the item view; when attaching is requested, parent must be non-null.
    View root = inflater.inflate(R.layout.onboarding_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    OnboardingItemLayout layout = (OnboardingItemLayout) rootView;
    return new OnboardingItemBinding(layout, layout);
  }
}
