/*
 * Carries a credit top-up, a duration and a city id, to TopUpCreditService as intent extras with
 * action "topupcredit", and reads them back.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;

public class TopUpParams {

    private long cityId;
    private long duration;

    /**
     * The duration comes first and the city id second, the reverse of the field order.
     */
    public TopUpParams(long duration, long cityId) {
        this.duration = duration;
        this.cityId = cityId;
    }

    /**
     * Either value missing from the intent reads as -1.
     */
    public static TopUpParams fromIntent(Intent intent) {
        return new TopUpParams(
                intent.getLongExtra("duration", -1),
                intent.getLongExtra("cityId", -1)
        );
    }

    public static Intent createIntent(Context context, long duration, long cityId) {
        Intent intent = new Intent(context, TopUpCreditService.class);
        intent.setAction("topupcredit");
        intent.putExtra("duration", duration);
        intent.putExtra("cityId", cityId);
        return intent;
    }

    public long getCityId() {
        return cityId;
    }

    public long getDuration() {
        return duration;
    }
}
