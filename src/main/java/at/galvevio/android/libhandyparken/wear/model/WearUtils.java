/*
 * Helpers for sending city data to the watch and ordering it there. A city list is turned into a
 * wearable Asset through Java serialization. A comparator puts favourite cities first, then one
 * fixed city, then sorts by name. A lookup finds a city by its id.
 */
package at.galvevio.android.libhandyparken.wear.model;

import com.google.android.gms.wearable.Asset;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class WearUtils {

    /**
     * Writes the whole list with Java serialization, so the list and every WearCity in it must be
     * Serializable, or writeObject throws NotSerializableException.
     */
    public static Asset createAssetFromArrayCityList(List<WearCity> list) throws IOException {
        // Use ByteArrayOutputStream to write data into byte buffer
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

        ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
        objectStream.writeObject(list);

        // Turn output buffer into asset
        return Asset.createFromBytes(byteStream.toByteArray());
    }

    /**
     * Orders cities in three tiers. Ids found in the favourite set come first. Within each group,
     * the id equal to HPIPConstants.CITY_ID_VIENNA comes first, and the rest are ordered by name,
     * ignoring case. For example, with favourites {5}, city 5 comes before every other city, and
     * "graz" comes before "Linz".
     */
    public static class WearCityComparator implements Comparator<WearCity> {

        /**
         * The caller's set is kept by reference, so changing it later changes the order this
         * comparator gives.
         */
        private Set<Long> cityIds;

        public WearCityComparator(Set<Long> cityIds) {
            this.cityIds = cityIds;
        }

        @Override
        public int compare(WearCity lhs, WearCity rhs) {
            boolean lhsContains = cityIds.contains(lhs.getId());
            boolean rhsContains = cityIds.contains(rhs.getId());

            if (lhsContains && !rhsContains) {
                return -1;
            } else if (!lhsContains && rhsContains) {
                return 1;
            } else {
                // City ID 99 is always sorted first within its group, regardless of its name.
                if (lhs.getId() == HPIPConstants.CITY_ID_VIENNA) {
                    return -1;
                }
                if (rhs.getId() == HPIPConstants.CITY_ID_VIENNA) {
                    return 1;
                }

                // A null name on either city throws NullPointerException.
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        }
    }

    /**
     * Linear search that returns the first city with a matching id. It returns null if none
     * matches or the list is empty, so callers must check for null.
     */
    public static WearCity getWearCityById(final List<WearCity> cities, final long cityId) {
        for (WearCity city : cities) {
            if (city.getId() == cityId) {
                return city;
            }
        }
        return null;
    }
}
