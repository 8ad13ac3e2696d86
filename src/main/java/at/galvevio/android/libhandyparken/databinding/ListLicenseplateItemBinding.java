/*
 * Binds the views of the list_licenseplate_item layout to typed final fields: two TextViews, a
 * LinearLayout, an ImageView and two ImageButtons under a RelativeLayout root. Both inflate
 * overloads end in bind, which also works on a root inflated elsewhere. bind looks up the six
 * children by id in a fixed order and stops at the first missing one with a NullPointerException
 * naming it, so a built instance never holds a null view. The root is cast to RelativeLayout only
 * after all six were found.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class ListLicenseplateItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view callers add to a list or container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView licenseplateDescription;

  @NonNull
  public final TextView licenseplateNumber;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ImageView listLicenseplateItemDefault;

  @NonNull
  public final ImageButton listLicenseplateItemDelete;

  @NonNull
  public final ImageButton listLicenseplateItemEdit;

  private ListLicenseplateItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView licenseplateDescription, @NonNull TextView licenseplateNumber,
      @NonNull LinearLayout linearLayout1, @NonNull ImageView listLicenseplateItemDefault,
      @NonNull ImageButton listLicenseplateItemDelete,
      @NonNull ImageButton listLicenseplateItemEdit) {
    this.rootView = rootView;
    this.licenseplateDescription = licenseplateDescription;
    this.licenseplateNumber = licenseplateNumber;
    this.linearLayout1 = linearLayout1;
    this.listLicenseplateItemDefault = listLicenseplateItemDefault;
    this.listLicenseplateItemDelete = listLicenseplateItemDelete;
    this.listLicenseplateItemEdit = listLicenseplateItemEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLicenseplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against a container and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLicenseplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always gets the layout's root. Attaching follows only when
    // asked, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_licenseplate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLicenseplateItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it naming the missing child. The
      // lookup searches only below rootView.
      id = R.id.licenseplate_description;
      TextView licenseplateDescription = ViewBindings.findChildViewById(rootView, id);
      if (licenseplateDescription == null) {
        break missingId;
      }

      id = R.id.licenseplate_number;
      TextView licenseplateNumber = ViewBindings.findChildViewById(rootView, id);
      if (licenseplateNumber == null) {
        break missingId;
      }

      // Required like the others; a layout without this id makes bind throw.
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.list_licenseplate_item_default;
      ImageView listLicenseplateItemDefault = ViewBindings.findChildViewById(rootView, id);
      if (listLicenseplateItemDefault == null) {
        break missingId;
      }

      id = R.id.list_licenseplate_item_delete;
      ImageButton listLicenseplateItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (listLicenseplateItemDelete == null) {
        break missingId;
      }

      id = R.id.list_licenseplate_item_edit;
      ImageButton listLicenseplateItemEdit = ViewBindings.findChildViewById(rootView, id);
      if (listLicenseplateItemEdit == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a RelativeLayout; it runs only
      // after every lookup has succeeded.
      return new ListLicenseplateItemBinding((RelativeLayout) rootView, licenseplateDescription,
          licenseplateNumber, linearLayout1, listLicenseplateItemDefault,
          listLicenseplateItemDelete, listLicenseplateItemEdit);
    }
    // Reached only by a break; the numeric id is resolved to a resource name such as
    // package:id/licenseplate_number for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
