/*
 * Builds paths for cached license plate images: an "lpimg" folder under a caller-supplied base
 * directory, holding one file named by the plate id. Only File objects are made here; nothing is
 * created on disk.
 */
package at.galvevio.android.libhandyparken.utils;

import java.io.File;

/**
 * Static utils for use with managing cached license plate images. 
 */
public abstract class LicensePlateImageStore {
	private static final String LP_IMAGE_DIRECTORY = "lpimg";
	
	public static File getImageDirectory(File baseDirectory){
		return new File(baseDirectory, LP_IMAGE_DIRECTORY);
	}

	public static File getImageFileForLicensePlate(File baseDirectory, String licensePlateId){
		final File photoDir = getImageDirectory(baseDirectory);
		final File imgFile = new File(photoDir, licensePlateId);
		return imgFile;
	}
}
