/*
 * Inflates or binds a layout whose root is a ConstraintLayout holding two TextViews, and exposes
 * both along with the root. inflate always builds the view unattached and adds it to the parent
 * only on request, so bind sees the layout's own root. bind fails with a NullPointerException
 * naming the first TextView ID it cannot find.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attrs2.MenuIds;
import app.attrs2.ViewIds;

public final class ConstraintTextsBinding implements ViewBinding {
  private final ConstraintLayout root;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ConstraintTextsBinding(@NonNull ConstraintLayout root, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConstraintTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false uses the parent only for layout parameters, and attaching is done by hand so
    // that the returned view is the layout's root rather than parent. If attachToParent is true,
    // parent must not be null, because addView is called on it.
    View view = inflater.inflate(MenuIds.constraintTextsLayout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ConstraintTextsBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.viewIdFirstText;
      TextView firstText = ViewBindings.findChildViewById(view, id);
      if (firstText == null) {
        break missingId;
      }
      id = ViewIds.viewIdSecondText;
      TextView secondText = ViewBindings.findChildViewById(view, id);
      if (secondText == null) {
        break missingId;
      }
      return new ConstraintTextsBinding((ConstraintLayout) view, firstText, secondText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
