/*
 * Binds the four views of AdvancedBookingActivity by id and clears them again. The one-argument
 * constructor searches the activity's decor view, and each lookup fails if a view is missing or
 * has another type. unbind nulls the fields and may run only once.
 */
package at.galvevio.android.handyparken.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import at.galvevio.android.handyparken.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdvancedBookingActivity_ViewBinding implements Unbinder {
  private AdvancedBookingActivity target;

  public AdvancedBookingActivity_ViewBinding(AdvancedBookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdvancedBookingActivity_ViewBinding(AdvancedBookingActivity target, View source) {
    this.target = target;

    target.tp_timePicker = Utils.findRequiredViewAsType(source, R.id.advanced_timePicker, "field 'tp_timePicker'", TimePicker.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.advanced_text, "field 'tv_text'", TextView.class);
    target.bv_now = Utils.findRequiredViewAsType(source, R.id.advanced_now, "field 'bv_now'", Button.class);
    target.bv_finish = Utils.findRequiredViewAsType(source, R.id.advanced_finish, "field 'bv_finish'", Button.class);
  }

  @Override
  public void unbind() {
    AdvancedBookingActivity target = this.target;
    // The first unbind nulls target, so any later call throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tp_timePicker = null;
    target.tv_text = null;
    target.bv_now = null;
    target.bv_finish = null;
  }
}
