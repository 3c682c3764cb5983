/*
 * Binds the legacy button demo layout: a toolbar followed by seventeen GarrorioButtons. Both
 * inflate overloads end in bind, which walks a table of eighteen IDs, collects each view it finds
 * into a parallel array and throws on the first one absent. The private constructor then unpacks
 * that array by index, so the table and the constructor are the two places that must agree on
 * order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import com.garrorio.uicomponents.android.GarrorioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/legacy_fsb_buttons.xml.
 */
public final class LegacyFSBButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final GarrorioButton shorterViewLoading;

  @NonNull
  public final GarrorioButton shorterSecondaryViewLoading;

  @NonNull
  public final GarrorioButton primaryAlwaysLoading;

  @NonNull
  public final GarrorioButton primaryContinuousLoading;

  @NonNull
  public final GarrorioButton tertiaryLoading;

  @NonNull
  public final GarrorioButton tertiaryInfiniteLoading;

  @NonNull
  public final GarrorioButton primaryIconOnly;

  @NonNull
  public final GarrorioButton primaryTextOnlyVeryShort;

  @NonNull
  public final GarrorioButton primaryVeryLongLabelAndIcon;

  @NonNull
  public final GarrorioButton secondaryIconOnly;

  @NonNull
  public final GarrorioButton secondaryTextOnlyVeryShort;

  @NonNull
  public final GarrorioButton tertiaryIconOnly;

  @NonNull
  public final GarrorioButton tertiaryTextOnlyVeryShort;

  @NonNull
  public final GarrorioButton transparentLoading;

  @NonNull
  public final GarrorioButton transparentInfiniteLoading;

  @NonNull
  public final GarrorioButton transparentIconOnly;

  @NonNull
  public final GarrorioButton transparentTextOnlyVeryShort;

  /**
   * Index i holds the view for ids[i] in bind: 0 is the toolbar and 1 to 17 are the buttons in
   * field order, so views[9] is primaryVeryLongLabelAndIcon. The casts succeed only if each layout
   * element has the declared type.
   */
  private LegacyFSBButtonsBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.toolbar = (Toolbar) views[0];
    this.shorterViewLoading = (GarrorioButton) views[1];
    this.shorterSecondaryViewLoading = (GarrorioButton) views[2];
    this.primaryAlwaysLoading = (GarrorioButton) views[3];
    this.primaryContinuousLoading = (GarrorioButton) views[4];
    this.tertiaryLoading = (GarrorioButton) views[5];
    this.tertiaryInfiniteLoading = (GarrorioButton) views[6];
    this.primaryIconOnly = (GarrorioButton) views[7];
    this.primaryTextOnlyVeryShort = (GarrorioButton) views[8];
    this.primaryVeryLongLabelAndIcon = (GarrorioButton) views[9];
    this.secondaryIconOnly = (GarrorioButton) views[10];
    this.secondaryTextOnlyVeryShort = (GarrorioButton) views[11];
    this.tertiaryIconOnly = (GarrorioButton) views[12];
    this.tertiaryTextOnlyVeryShort = (GarrorioButton) views[13];
    this.transparentLoading = (GarrorioButton) views[14];
    this.transparentInfiniteLoading = (GarrorioButton) views[15];
    this.transparentIconOnly = (GarrorioButton) views[16];
    this.transparentTextOnlyVeryShort = (GarrorioButton) views[17];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegacyFSBButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root keeps default layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegacyFSBButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so a null parent is allowed only with attachToParent
    // false.
    View root = inflater.inflate(R.layout.legacy_fsb_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegacyFSBButtonsBinding bind(@NonNull View rootView) {
    // The eighteen IDs are in the same order the constructor reads them, so inserting one means
    // shifting every later index there.
    int[] ids = {
        R.id.toolbar, R.id.shorterViewLoading, R.id.shorterSecondaryViewLoading,
        R.id.primaryAlwaysLoading, R.id.primaryContinuousLoading, R.id.tertiaryLoading,
        R.id.tertiaryInfiniteLoading, R.id.primaryIconOnly, R.id.primaryTextOnlyVeryShort,
        R.id.primaryVeryLongLabelAndIcon, R.id.secondaryIconOnly, R.id.secondaryTextOnlyVeryShort,
        R.id.tertiaryIconOnly, R.id.tertiaryTextOnlyVeryShort, R.id.transparentLoading,
        R.id.transparentInfiniteLoading, R.id.transparentIconOnly, R.id.transparentTextOnlyVeryShort,
    };
    View[] views = new View[ids.length];
    // The loop throws at the first missing ID and reports its resource name. For example, a layout
    // lacking tertiaryLoading fails at i = 5, and the views after it are never looked up.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root cast requires the layout's top element to be a LinearLayout.
    return new LegacyFSBButtonsBinding((LinearLayout) rootView, views);
  }
}
