/*
 * Inflates or wraps the my recipes layout and exposes its root and an optional floating action
 * button. Unlike the other bindings here, bind does no null check: fab holds whatever the lookup
 * returns, so callers must handle null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binding of layout/my_recipes.xml; the fab stands only in the layouts that have one. */
public final class MyRecipesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final FloatingActionButton fab;

  private MyRecipesBinding(@NonNull ConstraintLayout rootView, @Nullable FloatingActionButton fab) {
    this.rootView = rootView;
    this.fab = fab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists. Pass null and false for a detached root; a true flag
   * needs a non-null parent.
   */
  @NonNull
  public static MyRecipesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_recipes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyRecipesBinding bind(@NonNull View rootView) {
    // A null result is kept rather than thrown on. The cast on the next line is the only way bind
    // can fail.
    FloatingActionButton fab = ViewBindings.findChildViewById(rootView, R.id.fab);
    return new MyRecipesBinding((ConstraintLayout) rootView, fab);
  }
}
