/*
 * Binds the legacy dialog demo layout: a toolbar and sixteen buttons, each held in a public final
 * field once found. Both inflate overloads lead to bind, and the one-argument form uses no parent
 * and no attachment. bind resolves every required child under the given root in a fixed order and
 * throws on the first that is absent, so a successful binding means all seventeen children exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/fsb_legacy_dialog.xml.
 */
public final class FsbLegacyDialogBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; callers reach it through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The toolbar is resolved first in bind and is the only child here that is not a Button.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button noCancelButton;

  @NonNull
  public final Button cancelableButton;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button bareButton;

  @NonNull
  public final Button actionsButton;

  @NonNull
  public final Button longMessageButton;

  @NonNull
  public final Button bottomButton;

  @NonNull
  public final Button topButton;

  @NonNull
  public final Button iconButton;

  @NonNull
  public final Button titledButton;

  @NonNull
  public final Button messageButton;

  @NonNull
  public final Button plainButton;

  @NonNull
  public final Button twoButtonButton;

  @NonNull
  public final Button stringTitleButton;

  @NonNull
  public final Button dimmedButton;

  @NonNull
  public final Button titleOnlyButton;

  /**
   * Only bind calls this, after every argument has passed its null check. The parameter order must
   * match the argument order in bind's final return: all the buttons share one type, so a swapped
   * pair would still compile but wire the wrong views.
   */
  private FsbLegacyDialogBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull Button noCancelButton, @NonNull Button cancelableButton, @NonNull Button negativeButton, @NonNull Button bareButton, @NonNull Button actionsButton, @NonNull Button longMessageButton, @NonNull Button bottomButton, @NonNull Button topButton, @NonNull Button iconButton, @NonNull Button titledButton, @NonNull Button messageButton, @NonNull Button plainButton, @NonNull Button twoButtonButton, @NonNull Button stringTitleButton, @NonNull Button dimmedButton, @NonNull Button titleOnlyButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.noCancelButton = noCancelButton;
    this.cancelableButton = cancelableButton;
    this.negativeButton = negativeButton;
    this.bareButton = bareButton;
    this.actionsButton = actionsButton;
    this.longMessageButton = longMessageButton;
    this.bottomButton = bottomButton;
    this.topButton = topButton;
    this.iconButton = iconButton;
    this.titledButton = titledButton;
    this.messageButton = messageButton;
    this.plainButton = plainButton;
    this.twoButtonButton = twoButtonButton;
    this.stringTitleButton = stringTitleButton;
    this.dimmedButton = dimmedButton;
    this.titleOnlyButton = titleOnlyButton;
  }

  /**
   * The covariant return type lets callers get a LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false). With no parent, the inflater derives no layout
   * params from a container and the root stays detached until the caller adds it.
   */
  @NonNull
  public static FsbLegacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FsbLegacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the explicit addView below does it, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fsb_legacy_dialog, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws for a missing view, the root
      // stays attached to parent because nothing removes it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FsbLegacyDialogBinding bind(@NonNull View rootView) {
    // Each lookup is checked before the next one runs, so the exception names the first missing ID
    // in this order. For example, if both topButton and dimmedButton are absent, the message
    // reports topButton and dimmedButton is never searched for.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      // getResourceName turns the numeric ID into its full resource name, so the message
      // identifies the view by name instead of a bare integer.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    Button noCancelButton = ViewBindings.findChildViewById(rootView, R.id.noCancelButton);
    if (noCancelButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.noCancelButton)));
    }
    Button cancelableButton = ViewBindings.findChildViewById(rootView, R.id.cancelableButton);
    if (cancelableButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cancelableButton)));
    }
    Button negativeButton = ViewBindings.findChildViewById(rootView, R.id.negativeButton);
    if (negativeButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.negativeButton)));
    }
    Button bareButton = ViewBindings.findChildViewById(rootView, R.id.bareButton);
    if (bareButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bareButton)));
    }
    Button actionsButton = ViewBindings.findChildViewById(rootView, R.id.actionsButton);
    if (actionsButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.actionsButton)));
    }
    Button longMessageButton = ViewBindings.findChildViewById(rootView, R.id.longMessageButton);
    if (longMessageButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.longMessageButton)));
    }
    Button bottomButton = ViewBindings.findChildViewById(rootView, R.id.bottomButton);
    if (bottomButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottomButton)));
    }
    Button topButton = ViewBindings.findChildViewById(rootView, R.id.topButton);
    if (topButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.topButton)));
    }
    Button iconButton = ViewBindings.findChildViewById(rootView, R.id.iconButton);
    if (iconButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iconButton)));
    }
    Button titledButton = ViewBindings.findChildViewById(rootView, R.id.titledButton);
    if (titledButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.titledButton)));
    }
    Button messageButton = ViewBindings.findChildViewById(rootView, R.id.messageButton);
    if (messageButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.messageButton)));
    }
    Button plainButton = ViewBindings.findChildViewById(rootView, R.id.plainButton);
    if (plainButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.plainButton)));
    }
    Button twoButtonButton = ViewBindings.findChildViewById(rootView, R.id.twoButtonButton);
    if (twoButtonButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.twoButtonButton)));
    }
    Button stringTitleButton = ViewBindings.findChildViewById(rootView, R.id.stringTitleButton);
    if (stringTitleButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.stringTitleButton)));
    }
    Button dimmedButton = ViewBindings.findChildViewById(rootView, R.id.dimmedButton);
    if (dimmedButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dimmedButton)));
    }
    // This is the last check; reaching the return means all seventeen lookups succeeded.
    Button titleOnlyButton = ViewBindings.findChildViewById(rootView, R.id.titleOnlyButton);
    if (titleOnlyButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.titleOnlyButton)));
    }
    // The root cast requires the layout's top element to be a LinearLayout; otherwise
    // ClassCastException is thrown after all the child checks have passed.
    return new FsbLegacyDialogBinding((LinearLayout) rootView, toolbar, noCancelButton, cancelableButton, negativeButton, bareButton, actionsButton, longMessageButton, bottomButton, topButton, iconButton, titledButton, messageButton, plainButton, twoButtonButton, stringTitleButton, dimmedButton, titleOnlyButton);
  }
}
