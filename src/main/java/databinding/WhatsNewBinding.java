/*
 * Binds the whats_new layout: a LinearLayout root with a ViewPager2, a TabLayout and close, next
 * and get-started buttons. bind resolves each view through a shared helper that throws on a
 * missing id. The constructor fills contentContainer from the root itself rather than from a
 * lookup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.evromex.android.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of layout/whats_new.xml.
 */
public final class WhatsNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button getStartedButton;

  private WhatsNewBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout tabs, @NonNull Button closeButton, @NonNull Button nextButton,
      @NonNull Button getStartedButton) {
    this.rootView = rootView;
    // contentContainer is the same object as rootView; no view with a contentContainer id is
    // searched for.
    this.contentContainer = rootView;
    this.viewPager = viewPager;
    this.tabs = tabs;
    this.closeButton = closeButton;
    this.nextButton = nextButton;
    this.getStartedButton = getStartedButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsNewBinding bind(@NonNull View rootView) {
    // Java evaluates arguments left to right. The cast to LinearLayout comes first, so a wrong
    // root type throws ClassCastException before any lookup. The lookups then run viewPager, tabs,
    // closeButton, nextButton, getStartedButton, and the first missing one throws before the rest
    // are searched.
    return new WhatsNewBinding((LinearLayout) rootView, find(rootView, R.id.viewPager),
        find(rootView, R.id.tabs), find(rootView, R.id.closeButton), find(rootView, R.id.nextButton),
        find(rootView, R.id.getStartedButton));
  }

  // A missing view reports its resource name.
  private static <T extends View> T find(View rootView, int id) {
    // T is inferred from where the result is used, here the constructor's parameter types.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
