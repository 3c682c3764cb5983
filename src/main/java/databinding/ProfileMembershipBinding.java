/*
 * Holds typed references to the twelve views of the profile_membership layout, checked once when
 * the binding is built. Callers get a binding from one of the inflate overloads or from bind, then
 * read the public fields instead of calling findViewById themselves. Both inflate paths end in
 * bind, which looks the views up in a fixed order and builds the object only if every one is
 * found. If any is absent, bind throws at once and reports the first missing ID, so a half-filled
 * binding can never exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.material.appbar.MaterialToolbar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evromex.android.R;

/** The membership screen's views: the user, the subscription banner, the action and restore buttons, the footer and the loading overlay. */
public final class ProfileMembershipBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same view that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final TextView bannerButton;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final TextView footer;

  @NonNull
  public final FrameLayout loadingContainer;

  /**
   * Private, so the only way to get an instance is through bind, after every argument has been
   * found non-null.
   */
  private ProfileMembershipBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TextView title, @NonNull TextView description, @NonNull ImageView bannerImage, @NonNull TextView bannerTitle, @NonNull TextView bannerText, @NonNull TextView bannerButton, @NonNull Button actionButton, @NonNull Button restoreButton, @NonNull TextView footer, @NonNull FrameLayout loadingContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.title = title;
    this.description = description;
    this.bannerImage = bannerImage;
    this.bannerTitle = bannerTitle;
    this.bannerText = bannerText;
    this.bannerButton = bannerButton;
    this.actionButton = actionButton;
    this.restoreButton = restoreButton;
    this.footer = footer;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * until something adds it.
   */
  @NonNull
  public static ProfileMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToParent false to the inflater so the parent only supplies layout params, then
   * adds the root by hand; a null parent with attachToParent true fails on addView.
   */
  @NonNull
  public static ProfileMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMembershipBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so that when a lookup fails the code after the block can name
    // exactly that view.
    int id;
    // Any failed lookup breaks out of this labeled block and falls through to the throw; only the
    // return inside it avoids the exception.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }
      id = R.id.bannerTitle;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }
      id = R.id.bannerText;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }
      id = R.id.bannerButton;
      TextView bannerButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerButton == null) {
        break missingId;
      }
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.restoreButton;
      Button restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }
      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }
      // The root must itself be a LinearLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new ProfileMembershipBinding((LinearLayout) rootView, toolbar, title, description, bannerImage, bannerTitle, bannerText, bannerButton, actionButton, restoreButton, footer, loadingContainer);
    }
    // For example, if title is missing, id still holds R.id.title and the message ends with that
    // resource's full name, such as its package, type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
