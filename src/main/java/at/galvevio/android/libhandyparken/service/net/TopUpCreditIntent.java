/*
 * Carries a top-up request's duration and city id between three forms: an Android Intent aimed at
 * TopUpCreditService, a plain object, and a JSON object. Callers build the Intent with getIntent.
 * The receiving side rebuilds the object with fromIntent and can serialize it with toJson. All
 * three use the keys "duration" and "cityId", so renaming a key in one place breaks the round
 * trip.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class TopUpCreditIntent
{
    public static final String ACTION = "topupcredit";
    private long duration;
    private long cityId;

    public static Intent getIntent(Context context, long duration, long cityId)
    {
        final Intent intent = new Intent(context, TopUpCreditService.class);

        intent.setAction(ACTION);

        intent.putExtra("duration", duration);
        intent.putExtra("cityId", cityId);

        return intent;
    }

    public long getDuration()
    {
        return duration;
    }

    public long getCityId()
    {
        return cityId;
    }

    public TopUpCreditIntent(long duration, long cityId)
    {
        this.duration = duration;
        this.cityId = cityId;
    }

    public static TopUpCreditIntent fromIntent(Intent i)
    {
        // A missing extra yields -1 rather than an error, so an Intent not built by getIntent
        // produces duration and cityId of -1.
        final long duration = i.getLongExtra("duration", -1);
        final long cityId = i.getLongExtra("cityId", -1);

        return new TopUpCreditIntent(duration, cityId);

    }

    public JSONObject toJson() throws JSONException
    {
        final JSONObject rV = new JSONObject();
        rV.put("duration", this.duration);
        rV.put("cityId", this.cityId);
        return rV;
    }
}
