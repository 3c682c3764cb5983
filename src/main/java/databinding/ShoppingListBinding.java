/*
 * Gives typed access to the shopping_list views under a FrameLayout root: the addItemButton and
 * moreButton images, a ComposeView, a TabLayout and a ViewPager2. inflate creates the tree, and
 * bind resolves each child by id in a fixed order, throwing a NullPointerException for the first
 * one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.evromex.android.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of layout/shopping_list.xml.
 */
public final class ShoppingListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addItemButton;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ShoppingListBinding(@NonNull FrameLayout rootView, @NonNull ImageView addItemButton,
      @NonNull ComposeView composeView, @NonNull ImageView moreButton, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.addItemButton = addItemButton;
    this.composeView = composeView;
    this.moreButton = moreButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent without attaching, so it gets parent's layout
    // parameters. Attaching happens only if attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.shopping_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run addItemButton, composeView, moreButton, tabLayout, viewPager. The first null
    // breaks out with id set to that view's id, so with both tabLayout and viewPager absent, the
    // message names tabLayout.
    missingId: {
      id = R.id.addItemButton;
      ImageView addItemButton = ViewBindings.findChildViewById(rootView, id);
      if (addItemButton == null) {
        break missingId;
      }
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }
      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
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
      // All five children were found. A root that is not a FrameLayout throws ClassCastException
      // here instead of the missing-view error.
      return new ShoppingListBinding((FrameLayout) rootView, addItemButton, composeView, moreButton,
          tabLayout, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
