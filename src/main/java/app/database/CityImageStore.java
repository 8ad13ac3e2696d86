/*
 * Keeps city crest images as PNG files in a CityImage folder under the app's private files
 * directory, with small helpers for creating and deleting private files. hasCityImage and
 * loadImage build the same path, CityImage/<crest name>.png. A file that loadImage fails to decode
 * is deleted, so hasCityImage then reports false for that city. deleteCityImages removes the whole
 * folder at once.
 */
package app.database;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import at.galvevio.android.libhandyparken.utils.CityCrestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public abstract class CityImageStore {
	public static final String TAG = "e";

	/**
	 * Only checks that the file exists, not that it decodes; a null context yields false instead
	 * of throwing.
	 */
	public static boolean hasCityImage(long id, Context context) {
		if(context == null){
			return false;
		}
		String fileName = CityCrestUtils.getCityCrestName(id);

		File file = new File(context.getFilesDir(), "CityImage" + File.separator + fileName + ".png");

		return file.exists();
	}

	/**
	 * Creates an empty file in the root of the private files directory, not in CityImage, and only
	 * when no file of that name exists; an IOException is caught and not rethrown.
	 */
	public static void createFile(Context pContext, String pFilename) {
		if (!pContext.getFileStreamPath(pFilename).exists()) {
			OutputStreamWriter outputStreamWriter;
			try {
				outputStreamWriter = new OutputStreamWriter(pContext.openFileOutput(pFilename, android.content.Context.MODE_PRIVATE));
				outputStreamWriter.close();
				new StringBuilder().append("Created file with filename = ").append(pFilename).append(" successfully");
			} catch (IOException e) {
				new StringBuilder().append("Error when creating file with filename = ").append(pFilename);
			}
		} else {
			new StringBuilder().append("File with filename = ").append(pFilename).append(" already exists");
		}
	}

	public static void deleteCityImages(Context pContext) {
		deleteRecursively(new File(pContext.getFilesDir(), "CityImage"));
	}

	/**
	 * The name is resolved against the root of the files directory; false comes back when nothing
	 * was deleted or an exception was thrown.
	 */
	public static boolean deleteFile(Context pContext, String pFilename) {
		new StringBuilder().append("deleteFile: ").append(pFilename);
		try {
			File f = new File(pContext.getFilesDir(), pFilename);
			return f.delete();
		} catch (Exception e) {
			Log.e(TAG, "An exception was thrown during " + TAG + ".deleteFile", e);
			return false;
		}
	}
	
	/**
	 * Children are deleted before their parent because File.delete cannot remove a non-empty
	 * directory.
	 */
	private static void deleteRecursively(File dir) {
	    if (dir.isDirectory()) {
	        for (File f : dir.listFiles()) deleteRecursively(f);
	    }
	    dir.delete();
	}

	public static Bitmap loadCityImage(long cityId, Context context) throws IOException {
		return loadImage(CityCrestUtils.getCityCrestName(cityId) + "", context);
	}

	public static Bitmap loadImage(String fileName, Context context) throws IOException {
		FileInputStream fileInput = null;

		try {
			File imageFile = new File(context.getFilesDir(), "CityImage" + File.separator + fileName + ".png");
			fileInput = new FileInputStream(imageFile);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			options.inInputShareable = true;

			// decodeStream returns null for data it cannot decode; the file is then deleted and an
			// IOException thrown, so callers never receive a null bitmap.
			Bitmap bm = BitmapFactory.decodeStream(fileInput, null, options);
			if (bm == null) {
				Log.e(TAG, "Decoding failed!");
				imageFile.delete();
				throw new IOException("Decoding image " + fileName + " failed");
			}

			return bm;
		} finally {
			if (fileInput != null) {
				fileInput.close();
			}
		}
	}
}
