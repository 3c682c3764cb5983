/*
 * Wraps an existing view holding the tab layout, view pager and bottom panel, and exposes them as
 * fields. It has no inflate, so the view must already exist, for example inside an enclosing
 * layout. bind sends every child through one helper, requireChild, which throws with the id's full
 * resource name when a lookup returns null.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.evromex.android.R;
import com.google.android.material.tabs.TabLayout;

/** Binding of the tabs and the bottom panel inside layout/my_recipes.xml. */
public final class MyRecipesContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, as are addButton, bottomPanel and panelContainer. Callers get no
   * widget-specific methods on these without their own cast.
   */
  @NonNull
  public final View actionsButton;

  @NonNull
  public final View addButton;

  @NonNull
  public final View bottomPanel;

  @NonNull
  public final View panelContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private MyRecipesContainerBinding(@NonNull ConstraintLayout rootView, @NonNull View actionsButton, @NonNull View addButton,
      @NonNull View bottomPanel, @NonNull View panelContainer, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionsButton = actionsButton;
    this.addButton = addButton;
    this.bottomPanel = bottomPanel;
    this.panelContainer = panelContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyRecipesContainerBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right. The root cast runs first, then each lookup, so the
    // first missing id in this order is the one reported and later lookups never run.
    return new MyRecipesContainerBinding((ConstraintLayout) rootView,
        requireChild(rootView, R.id.actionsButton),
        requireChild(rootView, R.id.addButton),
        requireChild(rootView, R.id.bottomPanel),
        requireChild(rootView, R.id.panelContainer),
        requireChild(rootView, R.id.tabLayout),
        requireChild(rootView, R.id.viewPager));
  }

  /**
   * T is inferred from the constructor parameter each call fills, for example TabLayout for the
   * tabLayout argument. A view of the wrong class under that id fails with a ClassCastException at
   * the call site.
   */
  @NonNull
  private static <T extends View> T requireChild(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
