/*
 * Binds the collection import layout: a linear root holding the collection list, the import button
 * and a toolbar. Both inflate overloads end in bind. bind finds the three views in that order and
 * throws a NullPointerException naming the first one that is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/** Binding of layout/activity_collection_import.xml. */
public final class ActivityCollectionImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView collectionList;

  @NonNull
  public final Button importButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor's arguments carry no nullness annotations, but bind passes only views it has
   * already checked for null.
   */
  private ActivityCollectionImportBinding(LinearLayout rootView, RecyclerView collectionList, Button importButton, Toolbar toolbar) {
    this.rootView = rootView;
    this.collectionList = collectionList;
    this.importButton = importButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionImportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching returns the layout unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionImportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind receives the layout root. attachToParent adds the
    // root afterwards and then needs a parent.
    View root = inflater.inflate(R.layout.activity_collection_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionImportBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the view that was not found.
    missingId: {
      id = R.id.collectionList;
      RecyclerView collectionList = ViewBindings.findChildViewById(rootView, id);
      if (collectionList == null) {
        break missingId;
      }
      id = R.id.importButton;
      Button importButton = ViewBindings.findChildViewById(rootView, id);
      if (importButton == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new ActivityCollectionImportBinding((LinearLayout) rootView, collectionList, importButton, toolbar);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
