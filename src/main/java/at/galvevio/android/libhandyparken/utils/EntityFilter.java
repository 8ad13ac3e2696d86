/*
 * Finds cities, zones and booking options by id with linear scans that return the first match or
 * null. It also narrows city lists or zone arrays to enabled entries, keeping their order.
 */
package at.galvevio.android.libhandyparken.utils;

import android.util.Log;

import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.Zone;

import java.util.ArrayList;
import java.util.List;

public abstract class EntityFilter {
	
	private static final String TAG = EntityFilter.class.getSimpleName();

	public static City getCityById(List<City> cities, long cityId){
		for(City city : cities){
			if(city.getId() == cityId){
				return city;
			}
		}
		
		return null;
	}

	public static Zone getZoneById(City city, long zoneId){
		for (Zone zone : city.getZones()) {
			if(zone.getId() == zoneId)
				return zone;
		}
		
		return null;
	}
	
	/**
	 * The id is compared with each option's order id; the first match wins, and null comes back
	 * when none match.
	 */
	public static BookingOption getBookingOptionById(Zone zone, long zoneId) {
		for (BookingOption bo : zone.getBookingOptions()) {
			if(bo.getOrderId() == zoneId)
				return bo;
		}
		
		return null;
	}

	/**
	 * Builds a new list, so the input stays untouched; each skipped disabled city is logged by
	 * name.
	 */
	public static List<City> getEnabledCities(List<City> cities){
		Log.v(TAG, "getEnabledCities in cities");
		List<City> result = new ArrayList<City>();
		
		for(City city : cities) {
			if(city.isEnabled())
				result.add(city);
			else
				Log.v(TAG, "disabled cities = " + city.getName());
		}
		
		return result;
	}
	
	public static Zone[] getEnabledZones(Zone[] zones){
		List<Zone> result = new ArrayList<Zone>();
		
		for(Zone zone : zones) {
			if(zone.isEnabled())
				result.add(zone);
		}
		
		// An array presized to the list lets toArray fill it directly; empty input yields an empty
		// array.
		return result.toArray(new Zone[result.size()]);
	}
}
