/*
 * Binds a layout of a Space followed by a RecyclerView, inflated into a caller-supplied parent.
 * inflate adds both views into the parent and passes the parent to bind. bind looks up the spacer
 * before the list and throws a NullPointerException naming the first one that is absent.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attrs2.MenuIds;
import app.attrs2.ViewIds;

public final class SpaceRecyclerBinding implements ViewBinding {
  private final View root;

  @NonNull
  public final Space spacer;

  @NonNull
  public final RecyclerView list;

  private SpaceRecyclerBinding(@NonNull View root, @NonNull Space spacer,
      @NonNull RecyclerView list) {
    this.root = root;
    this.spacer = spacer;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SpaceRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is not needed: with a parent given, the views are attached to it and the
    // parent is searched instead.
    inflater.inflate(MenuIds.spaceRecyclerLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static SpaceRecyclerBinding bind(@NonNull View view) {
    int id;
    // If the spacer is missing, the list lookup never runs, so the message names the spacer's ID
    // even when both views are absent.
    missingId: {
      id = ViewIds.viewIdSpacer;
      Space spacer = ViewBindings.findChildViewById(view, id);
      if (spacer == null) {
        break missingId;
      }
      id = ViewIds.viewIdList;
      RecyclerView list = ViewBindings.findChildViewById(view, id);
      if (list == null) {
        break missingId;
      }
      return new SpaceRecyclerBinding(view, spacer, list);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
