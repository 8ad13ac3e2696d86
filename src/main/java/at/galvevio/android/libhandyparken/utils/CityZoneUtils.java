package at.galvevio.android.libhandyparken.utils;

import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.Zone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Hilfsklasse, um Städte und Zonen in einer Collection zu ermitteln.
 */
public abstract class CityZoneUtils {

    /**
     * Sucht nach der Buchungsoption der übergebenen orderId in der übergebenen Zone.
     *
     * @param zone
     * @param orderId
     * @return Entweder die gefundene Option
     * oder <code>null</code>, sollte keine gefunden werden können.
     */
    public static BookingOption findBookingOption(Zone zone, long orderId) {
        // Linear scan, first match wins. Null for no match or no options. The zone's option
        // collection must not be null.
        Collection bookingOptions = Arrays.asList(zone.getBookingOptions());
        for (Iterator iterator = bookingOptions.iterator(); iterator.hasNext();) {
            BookingOption option = (BookingOption) iterator.next();

            if (option.getOrderId() == orderId) {
                return option;
            }
        }
        return null;
    }

    /**
     * Sucht nach der Stadt anhand der übergebenen cityId in einer Liste von Städten.
     *
     * @param allCities - eine Liste von Städtenobjekten
     * @param cityId - eine long id einer Stadt
     * @return Entweder die Stadt, sollte diese gefunden werden oder
     * <code>null</code>
     */
    public static City findCityById(List allCities, long cityId) {
        // Linear scan by id, first match wins. Null if the list is empty or has no match.
        for (Iterator i = allCities.iterator(); i.hasNext();) {
            City city = (City) i.next();

            if (city.getId() == cityId) {
                return city;
            }
        }

        return null;
    }

    /**
     * Erzeugt eine Liste, die nur freigeschaltete Städte beinhaltet.
     *
     * @param allCities
     * @return Eine Liste, die nur freigeschaltete Städte beinhaltet.
     */
    public static List filterEnabledCities(List allCities) {
        // Returns a new list in input order. The input list is not modified.
        final List enabledCities = new ArrayList();
        for (final Iterator citiesIt = allCities.iterator(); citiesIt.hasNext();) {
            final City current = (City) citiesIt.next();
            if (current.isEnabled()) {
                enabledCities.add(current);
            }
            else {
                StringBuilder sb = new StringBuilder();
                sb.append("disabled cities = ");
                sb.append(current.getName());
            }
        }
        return enabledCities;
    }

    /**
     * Erzeugt ein Array, welches nur freigeschaltete Zonen beinhaltet.
     *
     * @param allZones
     * @return Ein Array, das nur freigeschaltete Zonen beinhaltet.
     */
    public static Zone[] filterEnabledZones(Zone[] allZones) {
        // Keeps input order. An array of length 0 is returned when no zone is enabled. Elements
        // must not be null.
        final List enabledZones = new ArrayList();
        for (int i = 0; i < allZones.length; i++) {
            final Zone current = allZones[i];
            if (current.isEnabled()) {
                enabledZones.add(current);
            }
        }
        return (Zone[]) enabledZones.toArray(new Zone[enabledZones.size()]);
    }

    /**
     * Sucht nach einer Zone mit einer speziellen zoneId innerhalb einer Stadt.
     *
     * @param city
     * @param zoneId
     * @return Entweder die gefundene Zone oder <code>null</code>, sollte keine Zone gefunden werden.
     */
    public static Zone findZoneById(City city, long zoneId) {
        // Linear scan over the city's zones, first match wins. Null if none matches.
        Collection zones = Arrays.asList(city.getZones());
        for (Iterator i = zones.iterator(); i.hasNext();) {
            Zone zone = (Zone) i.next();
            if (zone.getId() == zoneId) {
                return zone;
            }
        }
        return null;
    }

}
