/*
 * Binds a layout whose children are inflated straight into a caller-supplied parent, so the parent
 * serves as the binding's root. inflate adds the layout's views to the given ViewGroup and then
 * binds against that ViewGroup. bind looks up the five required children in order and builds the
 * binding only when all are found; otherwise it throws for the first one that is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/** Binding of layout/rating.xml (a merge layout: the parent is the root). */
public final class RatingBinding implements ViewBinding {
  /**
   * Holds the parent container, not a view from the layout file, because the inflated children are
   * added directly into it.
   */
  @NonNull
  private final ViewGroup rootView;
  @NonNull
  public final LinearLayout iconsContainer;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final TextView ratingText;
  @NonNull
  public final TextView quantityText;
  @NonNull
  public final TextView overflowText;

  private RatingBinding(@NonNull ViewGroup rootView, @NonNull LinearLayout iconsContainer, @NonNull ProgressBar progressBar,
      @NonNull TextView ratingText, @NonNull TextView quantityText, @NonNull TextView overflowText) {
    this.rootView = rootView;
    this.iconsContainer = iconsContainer;
    this.progressBar = progressBar;
    this.ratingText = ratingText;
    this.quantityText = quantityText;
    this.overflowText = overflowText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required here because the children have no root of their own to sit in; they are
   * attached to it as they are inflated.
   */
  @NonNull
  public static RatingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, so each child ends up as a direct descendant of
    // parent.
    inflater.inflate(R.layout.rating, parent);
    // Binding against parent rather than the inflate result keeps getRoot pointing at the
    // container that now holds the views.
    return bind(parent);
  }

  @NonNull
  public static RatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconsContainer;
      LinearLayout iconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconsContainer == null) break missingId;
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) break missingId;
      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) break missingId;
      id = R.id.overflowText;
      TextView overflowText = ViewBindings.findChildViewById(rootView, id);
      if (overflowText == null) break missingId;
      // Needs only a ViewGroup root, so any container type the caller used is accepted.
      return new RatingBinding((ViewGroup) rootView, iconsContainer, progressBar, ratingText, quantityText, overflowText);
    }
    // Reached only through a break; id names the first view that could not be found, for example
    // R.id.ratingText if the first two were present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
