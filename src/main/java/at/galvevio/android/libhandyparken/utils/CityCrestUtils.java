package at.galvevio.android.libhandyparken.utils;

import android.content.Context;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import at.galvevio.android.libhandyparken.R;

import java.io.File;

/**
 * Dient zum Speichern von Städtewappenbildern.
 *
 */
public abstract class CityCrestUtils {

    /**
     * Löscht das Wappen der Stadt, welches unter der übergebenen cityId gespeichert wurde.
     *
     * @param context
     * @param cityId
     *            - ID der Stadt
     * @return true, wenn das Wappen erfolgreich gelöscht wurde, sonst false
     */
    public static final boolean deleteCityCrest(Context context, long cityId) {
        // Crests are stored as "<cityId>.png" in the "citycrestimages" folder of the app's private
        // files directory. loadCityCrest builds the same path, so both must change together.
        File dir = new File(context.getFilesDir(), "citycrestimages");
        File file = new File(dir, cityId + ".png");

        // The result of delete() is not checked, so true only means the file existed before the
        // call.
        if (file.exists()) {
            file.delete();
            return true;
        }

        return false;
    }
    
    /**
     * Only city id 99 gets its own crest name. Every other id, including unknown ones, maps to
     * "default".
     */
    public static String getCityCrestName(long cityId) {
    	if (cityId == HPIPConstants.CITY_ID_VIENNA) {
    		return "vienna";
    	}
    	return "default";    	
    }
    
    public static int getCityBackgroundRes(long cityId) {
    	// Uses the same id 99 as getCityCrestName, so crest and background stay paired. Every
    	// other id gets the default background.
    	if(cityId == HPIPConstants.CITY_ID_VIENNA) {
    		return R.drawable.bg_vienna;
    	}
    	return R.drawable.bg_default;    	
    }

    /**
     * Läd ein Wappen, welches unter der übergebenen cityId abgespeichert wurde.
     *
     * @param context
     * @param cityId
     * @return Wappen-Image als BitmapDrawable, falls gefunden, sonst null
     */
    public static final BitmapDrawable loadCityCrest(Context context, long cityId) {
        File dir = new File(context.getFilesDir(), "citycrestimages");
        File file = new File(dir, cityId + ".png");

        // Null means no crest has been stored for this id. The file is not checked for
        // decodability here; isValidImage does that.
        if (file.exists()) {
        	return new BitmapDrawable(context.getResources(), file.getPath());
        }

        return null;
    }

    /**
     * Gibt das Default-Stadtwappen zurück.
     *
     * @return
     */
    public static final int getDefaultCrestRes() {
        return R.drawable.wappen_default;
    }

    /**
     * Testet ein File auf sein ordnungsgemäßes Vorhandensein und ob es als ein Bitmap decoded werden kann.
     *
     * @param file
     * @return true, wenn die File existiert und nicht leer ist und eine decodierbare Grafik beinhaltet, sonst false
     */
    public static boolean isValidImage(File file) {
        boolean isValid = true;

        boolean exists = file.exists();
        // File.length() is 0 for a missing file, so an absent file fails both checks.
        boolean hasLength = file.length() > 0;
        boolean decodable = false;
        // Decoding is only attempted for existing, non-empty files. A null result from decodeFile
        // counts as not decodable, the same as an exception.
        if (exists && hasLength) {
            try {
                decodable = BitmapFactory.decodeFile(file.getAbsolutePath()) != null;
            } catch (Exception ex) {
                // file not decodable
                decodable = false;
            }
        }

        if (exists && hasLength && decodable) {
            isValid = true;
        } else {
            isValid = false;
        }

        return isValid;
    }
}
