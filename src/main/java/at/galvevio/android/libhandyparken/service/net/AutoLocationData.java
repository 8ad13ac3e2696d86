/*
 * Carries a single latitude/longitude/accuracy fix between components. createIntent packs it into
 * an Intent aimed at AutoLocationService, and fromIntent reads it back using the same extra keys.
 * The object can then be turned into an android Location or a JSON object.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoLocationData
{
  protected double latitude;
  protected double longitude;
  protected double accuracy;

  protected AutoLocationData(double latitude, double longitude, double accuracy)
  {
    this.latitude = latitude;
    this.longitude = longitude;
    this.accuracy = accuracy;
    new StringBuilder().append("AutoLocationIntent() with lat = ").append(latitude).append(" - long: ").append(longitude).append(" and accuracy: ").append(accuracy);
  }
  
  /**
   * The extra keys here must match the ones fromIntent reads, and the action is fixed to
   * auto_location.
   */
  public static Intent createIntent(Context context, double latitude, double longitude, double accuracy)
  {
	new StringBuilder().append("createIntent ").append(context);
	Intent intent = new Intent(context, AutoLocationService.class);
	intent.setAction("auto_location");
	intent.putExtra("latitude", latitude);
	intent.putExtra("longitude", longitude);
	intent.putExtra("accuracy", accuracy);

	return intent;
  }
  
  /**
   * Missing extras fall back to 0.0 for both coordinates and 30.0 for accuracy, so an Intent
   * without location data yields a fix at 0,0 instead of failing.
   */
  public static AutoLocationData fromIntent(Intent intent)
  {
    return new AutoLocationData(
          intent.getDoubleExtra("latitude", 0.0d), 
          intent.getDoubleExtra("longitude", 0.0d), 
          intent.getDoubleExtra("accuracy", 30.0d));
  }
  
  /**
   * The Location gets an accuracy of 30 whatever the accuracy field holds, and an empty provider
   * name.
   */
  public Location getLocation()
  {
    Location location = new Location("");
    location.setLatitude(this.latitude);
    location.setLongitude(this.longitude);
    location.setAccuracy((float) 30.0f);
    new StringBuilder().append("getLocation() with lat = ").append(this.latitude).append(" - long: ").append(this.longitude).append("and accuracy 30 fix");
    return location;
  }
  
  /**
   * Keys match the Intent extra names. Accuracy here is the stored field value, not the fixed 30
   * used by getLocation.
   */
  public JSONObject toJson() throws JSONException
  {
    JSONObject obj = new JSONObject();
    new StringBuilder().append("toJson() with lat = ").append(this.latitude).append(" - long: ").append(this.longitude).append("and accuracy: ").append(this.accuracy);
    obj.put("latitude", this.latitude);
    obj.put("longitude", this.longitude);
    obj.put("accuracy", this.accuracy);
    return obj;
  }
}
