/*
 * Builds a typed view holder for the login code grant screen, either by inflating its layout or by
 * wrapping an already inflated root. inflate defers to bind, which checks five children in order:
 * toolbar, header, content, retry button and bottom bar. It throws on the first that is absent and
 * names its id in the message. The root itself is not looked up but cast to LinearLayout, so the
 * layout's top element must be one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.garrorio.uicomponents.android.GarrorioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/login_code_grant.xml.
 */
public final class LoginCodeGrantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GarrorioButton retryButton;

  @NonNull
  public final FrameLayout bottomBar;

  /**
   * Reached only from bind, after each argument has passed its null check.
   */
  private LoginCodeGrantBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView header, @NonNull LinearLayout content, @NonNull GarrorioButton retryButton, @NonNull FrameLayout bottomBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.header = header;
    this.content = content;
    this.retryButton = retryButton;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginCodeGrantBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach, so the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginCodeGrantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so the returned view is always the layout root,
    // whether or not it is then added to parent. A true flag with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.login_code_grant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginCodeGrantBinding bind(@NonNull View rootView) {
    // Lookups run in field order. If both toolbar and header are missing, only toolbar is
    // reported.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    TextView header = ViewBindings.findChildViewById(rootView, R.id.header);
    if (header == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.header)));
    }
    LinearLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
    if (content == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content)));
    }
    GarrorioButton retryButton = ViewBindings.findChildViewById(rootView, R.id.retryButton);
    if (retryButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.retryButton)));
    }
    FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, R.id.bottomBar);
    if (bottomBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottomBar)));
    }
    // Reached only when all five lookups returned non-null. The root cast here is the last way
    // bind can fail.
    return new LoginCodeGrantBinding((LinearLayout) rootView, toolbar, header, content, retryButton, bottomBar);
  }
}
