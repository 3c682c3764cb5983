/*
 * Binds a detail layout of nine TextViews and eight LinearLayouts that is inflated directly into a
 * caller-supplied parent, and exposes each view as a final field with that parent as root. inflate
 * adds the views into the parent and passes the parent to bind, which looks the children up by ID
 * in a fixed order. The first view that cannot be found ends the lookup and is reported by
 * resource name in a NullPointerException, so a binding exists only when all seventeen views were
 * found.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attrs2.MenuIds;
import app.attrs2.ViewIds;

public final class DetailRowsBinding implements ViewBinding {
  /**
   * Holds the view given to bind; after inflate this is the caller's parent.
   */
  private final View root;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final LinearLayout layoutFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final LinearLayout layoutSix;

  /**
   * From here the text/layout alternation breaks: two TextViews come before layoutSeven, so
   * textNine sits beside layoutEight. The constructor and bind use the same order.
   */
  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final LinearLayout layoutSeven;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final LinearLayout layoutEight;

  /**
   * Arguments are positional and many share a type, so swapping two TextViews or two LinearLayouts
   * would still compile. The parameter order must match both the field list and the call in bind.
   */
  private DetailRowsBinding(@NonNull View root, @NonNull TextView textOne,
      @NonNull LinearLayout layoutOne, @NonNull TextView textTwo,
      @NonNull LinearLayout layoutTwo, @NonNull TextView textThree,
      @NonNull LinearLayout layoutThree, @NonNull TextView textFour,
      @NonNull LinearLayout layoutFour, @NonNull TextView textFive,
      @NonNull LinearLayout layoutFive, @NonNull TextView textSix,
      @NonNull LinearLayout layoutSix, @NonNull TextView textSeven,
      @NonNull TextView textEight, @NonNull LinearLayout layoutSeven,
      @NonNull TextView textNine, @NonNull LinearLayout layoutEight) {
    this.root = root;
    this.textOne = textOne;
    this.layoutOne = layoutOne;
    this.textTwo = textTwo;
    this.layoutTwo = layoutTwo;
    this.textThree = textThree;
    this.layoutThree = layoutThree;
    this.textFour = textFour;
    this.layoutFour = layoutFour;
    this.textFive = textFive;
    this.layoutFive = layoutFive;
    this.textSix = textSix;
    this.layoutSix = layoutSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.layoutSeven = layoutSeven;
    this.textNine = textNine;
    this.layoutEight = layoutEight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DetailRowsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent, and parent is what bind searches and keeps as
    // root.
    inflater.inflate(MenuIds.detailRowsLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static DetailRowsBinding bind(@NonNull View view) {
    int id;
    // Each step stores its ID in id before the lookup, so a break lands on the throw with the ID
    // that failed. If layoutFour is absent, for example, id holds viewIdLayoutFour, the remaining
    // nine lookups are skipped, and the message names that resource.
    missingId: {
      id = ViewIds.viewIdTextOne;
      TextView textOne = ViewBindings.findChildViewById(view, id);
      if (textOne == null) {
        break missingId;
      }
      id = ViewIds.viewIdLayoutOne;
      LinearLayout layoutOne = ViewBindings.findChildViewById(view, id);
      if (layoutOne == null) {
        break missingId;
      }
      id = ViewIds.viewIdTextTwo;
      TextView textTwo = ViewBindings.findChildViewById(view, id);
      if (textTwo == null) {
        break missingId;
      }
      id = ViewIds.viewIdLayoutTwo;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(view, id);
      if (layoutTwo == null) {
        break missingId;
      }
      id = ViewIds.viewIdTextThree;
      TextView textThree = ViewBindings.findChildViewById(view, id);
      if (textThree == null) {
        break missingId;
      }
      id = ViewIds.viewIdLayoutThree;
      LinearLayout layoutThree = ViewBindings.findChildViewById(view, id);
      if (layoutThree == null) {
        break missingId;
      }
      id = ViewIds.viewIdTextFour;
      TextView textFour = ViewBindings.findChildViewById(view, id);
      if (textFour == null) {
        break missingId;
      }
      id = ViewIds.viewIdLayoutFour;
      LinearLayout layoutFour = ViewBindings.findChildViewById(view, id);
      if (layoutFour == null) {
        break missingId;
      }
      id = ViewIds.viewIdTextFive;
      TextView textFive = ViewBindings.findChildViewById(view, id);
      if (textFive == null) {
        break missingId;
      }
      id = ViewIds.viewIdLayoutFive;
      LinearLayout layoutFive = ViewBindings.findChildViewById(view, id);
      if (layoutFive == null) {
        break missingId;
      }
      id = ViewIds.viewIdTextSix;
      TextView textSix = ViewBindings.findChildViewById(view, id);
      if (textSix == null) {
        break missingId;
      }
      id = ViewIds.viewIdLayoutSix;
      LinearLayout layoutSix = ViewBindings.findChildViewById(view, id);
      if (layoutSix == null) {
        break missingId;
      }
      id = ViewIds.viewIdTextSeven;
      TextView textSeven = ViewBindings.findChildViewById(view, id);
      if (textSeven == null) {
        break missingId;
      }
      // The lookup order follows the field order, so textEight is searched before layoutSeven.
      id = ViewIds.viewIdTextEight;
      TextView textEight = ViewBindings.findChildViewById(view, id);
      if (textEight == null) {
        break missingId;
      }
      id = ViewIds.viewIdLayoutSeven;
      LinearLayout layoutSeven = ViewBindings.findChildViewById(view, id);
      if (layoutSeven == null) {
        break missingId;
      }
      id = ViewIds.viewIdTextNine;
      TextView textNine = ViewBindings.findChildViewById(view, id);
      if (textNine == null) {
        break missingId;
      }
      id = ViewIds.viewIdLayoutEight;
      LinearLayout layoutEight = ViewBindings.findChildViewById(view, id);
      if (layoutEight == null) {
        break missingId;
      }
      // This call repeats the constructor's parameter order exactly; reordering either one alone
      // would bind views to the wrong fields.
      return new DetailRowsBinding(view, textOne, layoutOne, textTwo, layoutTwo, textThree,
          layoutThree, textFour, layoutFour, textFive, layoutFive, textSix, layoutSix,
          textSeven, textEight, layoutSeven, textNine, layoutEight);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
