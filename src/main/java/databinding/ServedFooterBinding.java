/*
 * Binds two text views found under an existing root view. There is no inflate method, so a caller
 * must already hold the inflated view and pass it to bind. bind builds the binding only if both
 * children are found and otherwise throws, naming the first one that is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.garrorio.uicomponents.android.GarrorioTextView;

/**
 * Binding of layout/served_footer.xml.
 */
public final class ServedFooterBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind accepts any root type without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView brandText;

  @NonNull
  public final GarrorioTextView footer;

  private ServedFooterBinding(@NonNull View rootView, @NonNull TextView brandText, @NonNull GarrorioTextView footer) {
    this.rootView = rootView;
    this.brandText = brandText;
    this.footer = footer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only factory; rootView is stored as given, and getRoot returns that same view.
   */
  @NonNull
  public static ServedFooterBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the exception can report it.
    int id;
    missingId: {
      id = R.id.brandText;
      TextView brandText = ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }
      id = R.id.footer;
      GarrorioTextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      return new ServedFooterBinding(rootView, brandText, footer);
    }
    // For example, if brandText is found but footer is not, the message names R.id.footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
