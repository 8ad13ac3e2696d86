/*
 * Binds the progress_fullscreen layout, a FrameLayout root holding one progress bar. The root
 * itself is exposed twice: clProgressFullScreen and rootView name the same FrameLayout, while
 * pbProgressFullScreen is found by id inside it. bind throws if that progress bar is absent.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class ProgressFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout clProgressFullScreen;

  @NonNull
  public final ProgressBar pbProgressFullScreen;

  private ProgressFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout clProgressFullScreen, @NonNull ProgressBar pbProgressFullScreen) {
    this.rootView = rootView;
    this.clProgressFullScreen = clProgressFullScreen;
    this.pbProgressFullScreen = pbProgressFullScreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since it is added to explicitly after
    // inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.progress_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressFullscreenBinding bind(@NonNull View rootView) {
    // The root doubles as the clProgressFullScreen field; a root of another type throws
    // ClassCastException here, before any child lookup.
    FrameLayout clProgressFullScreen = (FrameLayout) rootView;

    int id = R.id.pbProgressFullScreen;
    ProgressBar pbProgressFullScreen = ViewBindings.findChildViewById(rootView, id);
    if (pbProgressFullScreen == null) {
      // Only one child is required, so the failure is thrown right after its lookup instead of
      // through a labelled block.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ProgressFullscreenBinding((FrameLayout) rootView, clProgressFullScreen,
        pbProgressFullScreen);
  }
}
