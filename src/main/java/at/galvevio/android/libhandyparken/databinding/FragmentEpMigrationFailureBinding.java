/*
 * Holds typed references to the six text views of the fragment_ep_migration_failure layout, whose
 * root is a NestedScrollView. The inflate overloads inflate the layout without letting the
 * inflater attach it, add it to the parent by hand if asked, and pass the root to bind. bind looks
 * up each id in turn and builds the binding only when all six exist; otherwise it throws naming
 * the first id it did not find.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

/**
 * A ViewBinding implementation for at.galvevio.android.libhandyparken.R.layout.fragment_ep_migration_failure.
 */
public final class FragmentEpMigrationFailureBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView tvEpFailure1;

  @NonNull
  public final TextView tvEpFailure2;

  @NonNull
  public final TextView tvEpFailure3;

  /**
   * Required like every other field: bind fails unless tv_ep_failure_3 and tv_ep_failure_3_alt
   * both exist in the layout.
   */
  @NonNull
  public final TextView tvEpFailure3Alt;

  @NonNull
  public final TextView tvEpFailure4;

  @NonNull
  public final TextView tvMigrationFailureHeadline;

  private FragmentEpMigrationFailureBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView tvEpFailure1, @NonNull TextView tvEpFailure2, @NonNull TextView tvEpFailure3,
      @NonNull TextView tvEpFailure3Alt, @NonNull TextView tvEpFailure4,
      @NonNull TextView tvMigrationFailureHeadline) {
    this.rootView = rootView;
    this.tvEpFailure1 = tvEpFailure1;
    this.tvEpFailure2 = tvEpFailure2;
    this.tvEpFailure3 = tvEpFailure3;
    this.tvEpFailure3Alt = tvEpFailure3Alt;
    this.tvEpFailure4 = tvEpFailure4;
    this.tvMigrationFailureHeadline = tvMigrationFailureHeadline;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpMigrationFailureBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container, and the caller must attach the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpMigrationFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the root rather than parent; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_ep_migration_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws after the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEpMigrationFailureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried when a null check breaks out. The block ends in a return, so the
    // statements after it run only when a view is missing.
    missingId: {
      id = R.id.tv_ep_failure_1;
      TextView tvEpFailure1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEpFailure1 == null) {
        break missingId;
      }

      id = R.id.tv_ep_failure_2;
      TextView tvEpFailure2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEpFailure2 == null) {
        break missingId;
      }

      id = R.id.tv_ep_failure_3;
      TextView tvEpFailure3 = ViewBindings.findChildViewById(rootView, id);
      if (tvEpFailure3 == null) {
        break missingId;
      }

      id = R.id.tv_ep_failure_3_alt;
      TextView tvEpFailure3Alt = ViewBindings.findChildViewById(rootView, id);
      if (tvEpFailure3Alt == null) {
        break missingId;
      }

      id = R.id.tv_ep_failure_4;
      TextView tvEpFailure4 = ViewBindings.findChildViewById(rootView, id);
      if (tvEpFailure4 == null) {
        break missingId;
      }

      id = R.id.tv_migration_failure_headline;
      TextView tvMigrationFailureHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvMigrationFailureHeadline == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only here, after all six lookups have succeeded.
      return new FragmentEpMigrationFailureBinding((NestedScrollView) rootView, tvEpFailure1,
          tvEpFailure2, tvEpFailure3, tvEpFailure3Alt, tvEpFailure4, tvMigrationFailureHeadline);
    }
    // For example, if tv_ep_failure_4 is the first id not found, the exception message is the
    // fixed prefix followed by a resource name ending in id/tv_ep_failure_4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
