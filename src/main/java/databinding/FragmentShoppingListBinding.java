/*
 * Binds the shopping list layout, which exposes no child views, so the binding carries only its
 * FrameLayout root. inflate builds the tree from R.layout.fragment_shopping_list and passes it to
 * bind, which just null-checks and casts the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evromex.android.R;

/**
 * Binding of layout/fragment_shopping_list.xml.
 */
public final class FragmentShoppingListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentShoppingListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shopping_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingListBinding bind(@NonNull View rootView) {
    // With no children to look up, this check is the only guard against a null root; the message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentShoppingListBinding((FrameLayout) rootView);
  }
}
