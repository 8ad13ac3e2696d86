/*
 * Connects the two annotated fields of ChooserListAdapter.ItemViewHolder to their views and
 * releases them. The constructor looks up each view by id in the given item view and fails if one
 * is missing or of another type. unbind clears both fields and may run only once; a second call
 * throws IllegalStateException.
 */
package at.galvevio.android.handyparken.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.galvevio.android.handyparken.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChooserListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ChooserListAdapter.ItemViewHolder target;

  public ChooserListAdapter$ItemViewHolder_ViewBinding(ChooserListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.listitem_layout, "field 'll_layout'", RelativeLayout.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.listitem_text, "field 'tv_text'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooserListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_layout = null;
    target.tv_text = null;
  }
}
