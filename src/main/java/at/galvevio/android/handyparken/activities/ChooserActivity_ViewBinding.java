/*
 * Binds the chooser's list view by id and clears it on unbind. The one-argument constructor
 * searches the activity's decor view. A second unbind throws IllegalStateException because the
 * first one nulls target.
 */
package at.galvevio.android.handyparken.activities;

import android.view.View;

import androidx.wear.widget.WearableRecyclerView;

import at.galvevio.android.handyparken.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChooserActivity_ViewBinding implements Unbinder {
  private ChooserActivity target;

  public ChooserActivity_ViewBinding(ChooserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooserActivity_ViewBinding(ChooserActivity target, View source) {
    this.target = target;

    target.lv_list = Utils.findRequiredViewAsType(source, R.id.chooser_list, "field 'lv_list'", WearableRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
  }
}
