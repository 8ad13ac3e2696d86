/*
 * Binds the fragment_splash layout: both inflate methods inflate it and end in bind, which returns
 * the RelativeLayout root together with its single required ProgressBar, or throws if that bar is
 * absent.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar autologinProgress;

  private FragmentSplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar autologinProgress) {
    this.rootView = rootView;
    this.autologinProgress = autologinProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value as the root itself; attachment, which needs a
    // non-null parent, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.autologin_progress;
      ProgressBar autologinProgress = ViewBindings.findChildViewById(rootView, id);
      if (autologinProgress == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds, so a ViewGroup root that is not a
      // RelativeLayout throws a ClassCastException here.
      return new FragmentSplashBinding((RelativeLayout) rootView, autologinProgress);
    }
    // This is reached only through the break, with id still holding R.id.autologin_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
