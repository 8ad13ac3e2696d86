/*
 * Binds the views of the fragment_transactionlist layout to typed final fields, so callers reach
 * them without their own lookups. Either inflate overload inflates the layout and hands the root
 * to bind, which can also be called directly on a root inflated elsewhere. bind casts the root,
 * finds eight required children by id in a fixed order and passes them to the private constructor.
 * A missing child stops binding with a NullPointerException naming that id, so every public view
 * field is non-null once an instance exists.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class FragmentTransactionlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout screenFrame;

  @NonNull
  public final Button tlDate;

  @NonNull
  public final TextView tlErrormessage;

  @NonNull
  public final ConstraintLayout tlHeader;

  @NonNull
  public final ProgressBar tlLoading;

  @NonNull
  public final ImageView tlNext;

  @NonNull
  public final TextView tlNotransactions;

  @NonNull
  public final ImageView tlPrevious;

  @NonNull
  public final ListView tlTransactionlist;

  private FragmentTransactionlistBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout screenFrame, @NonNull Button tlDate,
      @NonNull TextView tlErrormessage, @NonNull ConstraintLayout tlHeader,
      @NonNull ProgressBar tlLoading, @NonNull ImageView tlNext,
      @NonNull TextView tlNotransactions, @NonNull ImageView tlPrevious,
      @NonNull ListView tlTransactionlist) {
    this.rootView = rootView;
    this.screenFrame = screenFrame;
    this.tlDate = tlDate;
    this.tlErrormessage = tlErrormessage;
    this.tlHeader = tlHeader;
    this.tlLoading = tlLoading;
    this.tlNext = tlNext;
    this.tlNotransactions = tlNotransactions;
    this.tlPrevious = tlPrevious;
    this.tlTransactionlist = tlTransactionlist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionlistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout params during inflation and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params and the returned view is the
    // layout's own root, which is what bind expects; attaching is a separate step below.
    View root = inflater.inflate(R.layout.fragment_transactionlist, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionlistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself serves as screenFrame; a root that is not a RelativeLayout fails here with
      // a ClassCastException before any child lookup.
      RelativeLayout screenFrame = (RelativeLayout) rootView;

      // Each id is stored before its lookup, so when a break leaves the block, id still holds the
      // child that was not found.
      id = R.id.tl_date;
      Button tlDate = ViewBindings.findChildViewById(rootView, id);
      if (tlDate == null) {
        break missingId;
      }

      id = R.id.tl_errormessage;
      TextView tlErrormessage = ViewBindings.findChildViewById(rootView, id);
      if (tlErrormessage == null) {
        break missingId;
      }

      id = R.id.tl_header;
      ConstraintLayout tlHeader = ViewBindings.findChildViewById(rootView, id);
      if (tlHeader == null) {
        break missingId;
      }

      id = R.id.tl_loading;
      ProgressBar tlLoading = ViewBindings.findChildViewById(rootView, id);
      if (tlLoading == null) {
        break missingId;
      }

      id = R.id.tl_next;
      ImageView tlNext = ViewBindings.findChildViewById(rootView, id);
      if (tlNext == null) {
        break missingId;
      }

      id = R.id.tl_notransactions;
      TextView tlNotransactions = ViewBindings.findChildViewById(rootView, id);
      if (tlNotransactions == null) {
        break missingId;
      }

      id = R.id.tl_previous;
      ImageView tlPrevious = ViewBindings.findChildViewById(rootView, id);
      if (tlPrevious == null) {
        break missingId;
      }

      id = R.id.tl_transactionlist;
      ListView tlTransactionlist = ViewBindings.findChildViewById(rootView, id);
      if (tlTransactionlist == null) {
        break missingId;
      }

      return new FragmentTransactionlistBinding((RelativeLayout) rootView, screenFrame, tlDate,
          tlErrormessage, tlHeader, tlLoading, tlNext, tlNotransactions, tlPrevious,
          tlTransactionlist);
    }
    // Reached only through a break; the numeric id is turned into a resource name of the form
    // package:id/tl_date for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
