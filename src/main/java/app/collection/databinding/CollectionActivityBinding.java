/*
 * Gives typed access to the collection picker layout, whose root is a LinearLayout holding a close
 * button, a list and a toolbar. Both inflate paths inflate the layout and then hand the root to
 * bind, which is the one place the three views are looked up by id. A missing view or a root of
 * another type makes binding fail at once.
 */
package app.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/** Binding of layout/collection_picker.xml: the list of collections to pick one from. */
public final class CollectionActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private CollectionActivityBinding(LinearLayout rootView, View closeButton, RecyclerView recyclerView, Toolbar toolbar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, not the parent, and bind
    // needs that root; the root is attached by hand below.
    View root = inflater.inflate(R.layout.collection_picker, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, which the one-argument inflate never passes.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionActivityBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id looked up, so after a break it names the missing view; a layout without
    // a toolbar leaves id at R.id.toolbar.
    missingId: {
      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new CollectionActivityBinding((LinearLayout) rootView, closeButton, recyclerView, toolbar);
    }
    // getResourceName turns the id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
