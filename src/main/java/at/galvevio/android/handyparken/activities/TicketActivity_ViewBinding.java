/*
 * Binds TicketActivity's five text views, its action drawer and its frame layout by id, and clears
 * them again. The one-argument constructor searches the activity's decor view, and each lookup
 * fails if a view is missing or has another type. unbind nulls target first, so any later call
 * throws IllegalStateException, and then nulls each bound field.
 */
package at.galvevio.android.handyparken.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.wear.widget.drawer.WearableActionDrawerView;

import at.galvevio.android.handyparken.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TicketActivity_ViewBinding implements Unbinder {
  private TicketActivity target;

  public TicketActivity_ViewBinding(TicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketActivity_ViewBinding(TicketActivity target, View source) {
    this.target = target;

    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.ticket_duration, "field 'tv_duration'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.ticket_date, "field 'tv_date'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.ticket_city, "field 'tv_city'", TextView.class);
    target.tv_zone = Utils.findRequiredViewAsType(source, R.id.ticket_zone, "field 'tv_zone'", TextView.class);
    target.tv_license_plate = Utils.findRequiredViewAsType(source, R.id.ticket_license_plate, "field 'tv_license_plate'", TextView.class);
    target.mWearableActionDrawer = Utils.findRequiredViewAsType(source, R.id.bottom_action_drawer, "field 'mWearableActionDrawer'", WearableActionDrawerView.class);
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.ticket_layout, "field 'fl_layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_duration = null;
    target.tv_date = null;
    target.tv_city = null;
    target.tv_zone = null;
    target.tv_license_plate = null;
    target.mWearableActionDrawer = null;
    target.fl_layout = null;
  }
}
