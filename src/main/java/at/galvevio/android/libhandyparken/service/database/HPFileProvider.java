package at.galvevio.android.libhandyparken.service.database;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import at.galvevio.android.libhandyparken.utils.CityCrestHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static helpers for files in the app's private files directory, such as the geo data
 * serializations and the city images under FOLDER_CITY_IMAGE.
 */
public class HPFileProvider
{
    public final static String TAG = HPFileProvider.class.getSimpleName();

    public final static String FOLDER_CITY_IMAGE = "CityImage";
    public final static String FILE_GEOPARKINGZONE = "parking_zones.serialized";
    public final static String FILE_GEOPARKINGSTRIPE = "parking_stripes.serialized";


    /**
     * Reads the whole file into memory and decodes it at once with the platform default charset.
     */
    public static String readFile(File file) throws IOException
    {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream sb = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(file);
            int read;
            while ((read = fis.read(buffer)) != -1)
            {
                sb.write(buffer, 0, read);
            }
        }
        finally
        {
            if (fis != null)
            {
                fis.close();
            }
        }
        return new String(sb.toByteArray());
    }


    public static void writeStreamToFile(Context context, String path, InputStream is) throws IOException
    {
        writeStreamToFile(new File(context.getFilesDir(), path), is);
    }

    public static void writeStreamToFile(File parent, String relativePath, InputStream is) throws IOException
    {
        writeStreamToFile(new File(parent, relativePath), is);
    }

    /**
     * Overwrites any existing file. Both streams are closed even when copying fails, including the
     * caller's input stream.
     */
    public static void writeStreamToFile(File file, InputStream is) throws IOException
    {
        OutputStream os = null;

        try
        {
            os = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream. A zero-length read writes nothing and the loop
            // continues.
            while ((length = is.read(buffer, 0, buffer.length)) >= 0)
            {
                os.write(buffer, 0, length);
            }
        }
        finally
        {
            if (is != null) is.close();
            if (os != null) os.close();
        }
    }

    /**
     * Creates an empty private file in the files directory. An I/O error is only logged, so
     * callers can't tell that creation failed.
     */
    public static void createFileIfNotExisting(Context context, String path){
        if (!context.getFileStreamPath(path).exists()) {
            try {
                context.openFileOutput(path, Context.MODE_PRIVATE).close();
                Log.v(TAG, "Created file with filename = " + path + " successfully");
            } catch (IOException e) {
                Log.v(TAG, "Error when creating file with filename = " + path);
            }

        } else {
            Log.v(TAG, "File with filename = " + path + " already exists");
        }
    }

    /**
     * Returns false if the file was absent or couldn't be deleted.
     */
    public static boolean deleteFile(Context context, String path){
        Log.v(TAG, "deleteFile: " + path);
        try {
            return new File(context.getFilesDir(), path).delete();
        } catch (Exception e) {
            Log.e(TAG, "An exception was thrown during " + TAG + ".deleteFile", e);
            return false;
        }
    }
    
    /**
     * Children are deleted first because a directory can only be removed once it is empty.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    public static void deleteBlurredCityImages(Context context) {
        deleteRecursive(new File(context.getFilesDir(), FOLDER_CITY_IMAGE));
    }

    /**
     * Overwrites the file with data encoded in the platform default charset.
     */
    public static void writeToFile(String data, File parent, String file) throws IOException
    {
        final File imageDirectory = new File(parent, file);
        FileWriter fileWriter = null;
        try
        {
            fileWriter = new FileWriter(imageDirectory);
            fileWriter.write(data);
        }
        finally
        {
            if (fileWriter != null)
            {
                fileWriter.close();
            }
        }
    }

    /**
     * @param bitmap  bitmap to store in cache
     * @param folder  folder to store bitmap in
     * @param coaName file name of bitmap
     * @param context current context of application
     * @return always false
     * @throws IOException Signals that an I/O exception has occurred before the file was opened.
     */
    public static boolean saveCityImage(Bitmap bitmap, String folder, String coaName, Context context) throws
            IOException
    {
        OutputStream os = null;
        try
        {
            File file = new File(context.getFilesDir(), folder);
            if (!file.exists())
            {
                // mkdir creates only this one level; the files directory above it already exists.
                file.mkdir();
            }
            file = new File(file, coaName + ".png");
            os = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        catch (Throwable e)
        {
            // errors after the file was opened are swallowed
            if (os == null)
            {
                throw e;
            }
            os.close();
            return false;
        }
        os.close();
        return false;
    }

    /**
     *
     * @param name          filename of image which should be loaded
     * @param context       current context of application
     * @return              decoded bitmap of the image
     * @throws IOException if the image can't be read or decoded
     */
    public static Bitmap getImage(String name, Context context) throws IOException
    {
        FileInputStream fis = null;
        try
        {
            // Uses the same layout that saveCityImage writes with FOLDER_CITY_IMAGE:
            // files/CityImage/name.png.
            File f = new File(context.getFilesDir(), HPFileProvider.FOLDER_CITY_IMAGE+ File.separator + name +".png");
            fis = new FileInputStream(f);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
            if(bitmap == null){
                Log.e(TAG, "Decoding failed!");
                // An undecodable file is removed, so blurredCityImageExists reports false and the
                // image can be saved again.
                f.delete();
                throw new IOException("Decoding image "+name+" failed");
            }
            return bitmap;
        }
        finally
        {
            if (fis != null)
            {
                fis.close();
            }
        }
    }

    /**
     * reads the blurred city image from the file system by its city id
     * @param cityId the city id
     * @param context current context of application
     * @return bitmap of the blurred city image
     * @throws IOException an I/O error occurred.
     */
    public static Bitmap getBlurredCityImage(long cityId, Context context) throws IOException{
        return getImage(""+ CityCrestHelper.getBlurredCityImageNameByCityId(cityId), context);
    }

    public static boolean blurredCityImageExists(long cityId, Context context){
        // A null context yields false instead of a NullPointerException.
        if(context == null){
            Log.i(TAG, "Context is null - return false");
            return false;
        }
        String CoA = CityCrestHelper.getBlurredCityImageNameByCityId(cityId);
        File f = new File(context.getFilesDir(), HPFileProvider.FOLDER_CITY_IMAGE+ File.separator + CoA +".png");
        return f.exists();
    }
}
