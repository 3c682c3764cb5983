/*
 * Binds an existing IngredientsLayout that holds a RecyclerView and a GarrorioButton. The class
 * offers only bind, so callers supply an already built view. bind casts the view itself to
 * IngredientsLayout, uses it as both root and the ingredients field, and then finds the list and
 * button among its children. The same two views are also exposed as ingredientsView and
 * shareIngredientsButton.
 */
package app.recipe.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evromex.android.recipe.presentation.ingredients.IngredientsLayout;
import com.garrorio.uicomponents.android.GarrorioButton;

import app.attrs2.ViewIds;

public final class IngredientsLayoutBinding implements ViewBinding {
  private final IngredientsLayout root;

  @NonNull
  public final IngredientsLayout ingredients;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final GarrorioButton button;

  /** The ingredients and their share button as the recipe detail screen names them. */
  @NonNull
  public final IngredientsLayout ingredientsView;

  @NonNull
  public final GarrorioButton shareIngredientsButton;

  /**
   * bind passes the same view as root and ingredients, and each second-name field is set from the
   * same argument as its partner, so the paired fields always refer to one object.
   */
  private IngredientsLayoutBinding(@NonNull IngredientsLayout root,
      @NonNull IngredientsLayout ingredients, @NonNull RecyclerView list,
      @NonNull GarrorioButton button) {
    this.ingredientsView = ingredients;
    this.shareIngredientsButton = button;
    this.root = root;
    this.ingredients = ingredients;
    this.list = list;
    this.button = button;
  }

  @Override
  @NonNull
  public IngredientsLayout getRoot() {
    return root;
  }

  @NonNull
  public static IngredientsLayoutBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The root itself is the ingredients view, so a view of another type fails here with a
      // ClassCastException before any ID is looked up.
      IngredientsLayout ingredients = (IngredientsLayout) view;
      id = ViewIds.viewIdIngredientsList;
      RecyclerView list = ViewBindings.findChildViewById(view, id);
      if (list == null) {
        break missingId;
      }
      id = ViewIds.viewIdButton;
      GarrorioButton button = ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }
      return new IngredientsLayoutBinding(ingredients, ingredients, list, button);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
