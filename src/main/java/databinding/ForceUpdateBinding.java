/*
 * Binds the force_update layout, a LinearLayout holding one update button. The no-parent inflate
 * forwards to the full version, which inflates unattached, optionally adds the root to the parent
 * and passes it to bind. bind returns a binding only when the button is found.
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
import com.evromex.android.R;

/**
 * Binding of layout/force_update.xml.
 */
public final class ForceUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button updateButton;

  private ForceUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used unchecked, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.force_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForceUpdateBinding bind(@NonNull View rootView) {
    int id = R.id.updateButton;
    Button updateButton = ViewBindings.findChildViewById(rootView, id);
    if (updateButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Requires a LinearLayout root; any other root type throws ClassCastException.
    return new ForceUpdateBinding((LinearLayout) rootView, updateButton);
  }
}
