/*
 * Binds the toast_custom_kmm layout: a LinearLayout root with a content LinearLayout, an icon
 * image and a message text view. The one-argument inflate builds a detached tree and the
 * three-argument form may attach it. Both end in bind, which resolves the three ids in order and
 * throws a NullPointerException naming the first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/toast_custom_kmm.xml.
 */
public final class ToastCustomKmmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  private ToastCustomKmmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content, @NonNull ImageView icon, @NonNull TextView message) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomKmmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is neither attached nor given layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomKmmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_custom_kmm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomKmmBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left at that lookup's id. If content is found but icon is
    // not, id is R.id.icon and message is never searched.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      return new ToastCustomKmmBinding((LinearLayout) rootView, content, icon, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
