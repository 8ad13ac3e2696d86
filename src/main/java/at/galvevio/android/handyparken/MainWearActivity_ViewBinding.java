/*
 * Looks up fourteen views of MainWearActivity by resource id and stores each in the matching
 * activity field, then sets all of them back to null on unbind. The constructor must run after the
 * activity's layout is in place, and unbind works once per binding, since a second call throws.
 */
package at.galvevio.android.handyparken;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.wear.widget.drawer.WearableActionDrawerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainWearActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, and that null is what marks the binding as cleared.
   */
  private MainWearActivity target;

  @UiThread
  public MainWearActivity_ViewBinding(MainWearActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainWearActivity_ViewBinding(MainWearActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.iv_loadingIconView = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'iv_loadingIconView'", ImageView.class);
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.main_layout_loading, "field 'rl_loading'", RelativeLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.main_tv_version, "field 'tv_version'", TextView.class);
    target.tv_loading_text = Utils.findRequiredViewAsType(source, R.id.main_loading_text, "field 'tv_loading_text'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.main_tv_city, "field 'tv_city'", TextView.class);
    target.tv_zone = Utils.findRequiredViewAsType(source, R.id.main_tv_zone, "field 'tv_zone'", TextView.class);
    target.tv_licensePlate = Utils.findRequiredViewAsType(source, R.id.main_tv_license_plate, "field 'tv_licensePlate'", TextView.class);
    target.tv_mode = Utils.findRequiredViewAsType(source, R.id.main_tv_mode, "field 'tv_mode'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.main_tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.main_tv_starttime, "field 'tv_startTime'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.main_tv_price, "field 'tv_price'", TextView.class);
    target.tv_paymentMethod = Utils.findRequiredViewAsType(source, R.id.main_tv_payment_method, "field 'tv_paymentMethod'", TextView.class);
    target.mWearableActionDrawer = Utils.findRequiredViewAsType(source, R.id.bottom_action_drawer, "field 'mWearableActionDrawer'", WearableActionDrawerView.class);
    target.ll_mode = Utils.findRequiredViewAsType(source, R.id.main_ll_mode, "field 'll_mode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target before clearing makes a repeated unbind fail with
    // the exception below instead of running the clearing again.
    MainWearActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the activity holds none of these views once the binding is
    // cleared.
    target.iv_loadingIconView = null;
    target.rl_loading = null;
    target.tv_version = null;
    target.tv_loading_text = null;
    target.tv_city = null;
    target.tv_zone = null;
    target.tv_licensePlate = null;
    target.tv_mode = null;
    target.tv_duration = null;
    target.tv_startTime = null;
    target.tv_price = null;
    target.tv_paymentMethod = null;
    target.mWearableActionDrawer = null;
    target.ll_mode = null;
  }
}
