/*
 * Binds a hints section whose root view is itself a HintsLayout and must contain a RecyclerView
 * with ID hintsList. bind casts the root, looks for the list among the root's descendants, and
 * either builds the binding or throws a NullPointerException carrying the full resource name of
 * the missing ID. The one root view is stored as root, hintsView and tipsAndNotesView.
 */
package app.recipe.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attrs2.R;

import com.evromex.android.recipe.presentation.hints.HintsLayout;

public final class HintsBinding implements ViewBinding {
    @NonNull
    public final HintsLayout hintsView;
    @NonNull
    public final RecyclerView hintsList;
    @NonNull
    private final HintsLayout root;

    /** The tips section as the recipe detail screen names it: the hints view itself. */
    @NonNull
    public final HintsLayout tipsAndNotesView;

    private HintsBinding(@NonNull HintsLayout root, @NonNull HintsLayout hintsView, @NonNull RecyclerView hintsList) {
        this.root = root;
        this.hintsView = hintsView;
        this.hintsList = hintsList;
        this.tipsAndNotesView = hintsView;
    }

    @Override
    @NonNull
    public HintsLayout getRoot() {
        return root;
    }

    @NonNull
    public static HintsBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException for any view that is not a HintsLayout, before any
        // child lookup happens.
        final HintsLayout hintsView = (HintsLayout) rootView;
        int id;
        missingId:
        {
            id = R.id.hintsList;
            RecyclerView hintsList = ViewBindings.findChildViewById(rootView, id);
            if (hintsList == null) {
                break missingId;
            }
            return new HintsBinding(hintsView, hintsView, hintsList);
        }
        // Reached only through the break, with id still R.id.hintsList; getResourceName turns it
        // into a package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
