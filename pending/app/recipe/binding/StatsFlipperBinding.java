/*
 * Binds a layout whose views are inflated directly into a caller-supplied parent. inflate adds
 * those views to the parent and passes the parent to bind, which finds five StatsItemView children
 * and a ViewFlipper by ID and keeps the parent as root. Lookups follow a fixed order and stop at
 * the first view not found, which is reported by resource name in a NullPointerException. A
 * binding therefore exists only when all six views are present.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evromex.android.recipe.presentation.stats.StatsItemView;

import app.attrs2.MenuIds;
import app.attrs2.ViewIds;

public final class StatsFlipperBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the caller's parent rather than a
   * newly inflated view.
   */
  private final View root;

  @NonNull
  public final StatsItemView statsOne;

  @NonNull
  public final StatsItemView statsTwo;

  @NonNull
  public final StatsItemView statsThree;

  @NonNull
  public final StatsItemView statsFour;

  @NonNull
  public final StatsItemView statsFive;

  @NonNull
  public final ViewFlipper flipper;

  private StatsFlipperBinding(@NonNull View root, @NonNull StatsItemView statsOne,
      @NonNull StatsItemView statsTwo, @NonNull StatsItemView statsThree,
      @NonNull StatsItemView statsFour, @NonNull StatsItemView statsFive,
      @NonNull ViewFlipper flipper) {
    this.root = root;
    this.statsOne = statsOne;
    this.statsTwo = statsTwo;
    this.statsThree = statsThree;
    this.statsFour = statsFour;
    this.statsFive = statsFive;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static StatsFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this call attaches the inflated views to it and returns the parent,
    // so the result is unused and bind searches the parent's children instead.
    inflater.inflate(MenuIds.statsFlipperLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static StatsFlipperBinding bind(@NonNull View view) {
    int id;
    // id is set before each lookup, so a break skips the return and reaches the throw holding the
    // failing ID. For example, a missing third item leaves id at viewIdStatsThree, and the last
    // three lookups never run.
    missingId: {
      id = ViewIds.viewIdStatsOne;
      StatsItemView statsOne = ViewBindings.findChildViewById(view, id);
      if (statsOne == null) {
        break missingId;
      }
      id = ViewIds.viewIdStatsTwo;
      StatsItemView statsTwo = ViewBindings.findChildViewById(view, id);
      if (statsTwo == null) {
        break missingId;
      }
      id = ViewIds.viewIdStatsThree;
      StatsItemView statsThree = ViewBindings.findChildViewById(view, id);
      if (statsThree == null) {
        break missingId;
      }
      id = ViewIds.viewIdStatsFour;
      StatsItemView statsFour = ViewBindings.findChildViewById(view, id);
      if (statsFour == null) {
        break missingId;
      }
      id = ViewIds.viewIdStatsFive;
      StatsItemView statsFive = ViewBindings.findChildViewById(view, id);
      if (statsFive == null) {
        break missingId;
      }
      id = ViewIds.viewIdFlipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(view, id);
      if (flipper == null) {
        break missingId;
      }
      return new StatsFlipperBinding(view, statsOne, statsTwo, statsThree, statsFour, statsFive,
          flipper);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
