/*
 * Binds the inflated page layout to typed fields. inflate builds the view tree and passes its root
 * to bind. bind looks up the animation view and the two text views by id and hands them, with the
 * root, to the private constructor. The fields are final and set once, so a binding refers to the
 * views of one inflated tree for its whole life.
 */
package app.whatsnew3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.evromex.android.R;

/**
 * Binding of layout/whats_new_page.xml.
 */
public final class WhatsNewPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  private WhatsNewPageBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView title, @NonNull TextView text) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.title = title;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsNewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and addView below does the attaching. A caller passing
    // attachToParent as true must therefore also pass a non-null parent.
    View root = inflater.inflate(R.layout.whats_new_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsNewPageBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, so another root type throws ClassCastException. Each find
    // throws if its child is absent, so a constructed binding never holds a null view.
    return new WhatsNewPageBinding((LinearLayout) rootView, find(rootView, R.id.animationView),
        find(rootView, R.id.title), find(rootView, R.id.text));
  }

  // A missing view reports its resource name.
  private static <T extends View> T find(View rootView, int id) {
    // findChildViewById searches the root's children. A null result becomes an exception whose
    // message ends with the resource name of the missing id.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
