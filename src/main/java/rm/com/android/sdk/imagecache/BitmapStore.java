package rm.com.android.sdk.imagecache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.network.Sha1Util;
import rm.com.android.sdk.common.ErrorReporter;
import rm.com.android.sdk.common.exception.SdkException;

/**
 * Stores ad images under an "ads" folder of internal files or cache storage and reads them back by
 * the SHA-1 hash of their URL. Lookups set relativePath first and then search the storage
 * locations in StorageLocation order, so an instance holds one pending lookup at a time.
 */
public class BitmapStore {

    /**
     * Slash-prefixed hashed file name of the image being looked up
     */
    private String relativePath;

    /**
     * The android application context passed in by the calling class
     */
    private Context context;

    /**
     * The error message to present when saving the image fails
     */
    private final String failureMessage = "Failed to save downloaded image";

    public BitmapStore(Context context) {
        this.context = context;
    }

    /**
     * Resolve a concrete image file path from a base directory and hash slot.
     */
    private File resolveExistingFile(String baseDir, String hashed) {
        // Only the base directory is checked here; the returned file may not exist, so callers
        // either check it themselves or let decoding fail and return null.
        File target = new File(baseDir);
        if (!target.exists()) return null;
        // Plain concatenation works because hashed always starts with "/", which resolveImagePath
        // and loadImage guarantee.
        return new File(target.getPath() + hashed);
    }



    /**
     * Search the available storage locations in priority order
     * and return the first that resolves to an existing file.
     */
    private String findFirstAvailablePath() {
        // Stays null when no location resolves, which callers read as "not cached".
        String outPath = null;
        for (StorageLocation location : StorageLocation.values()) {
            outPath = pathFor(location);
            if (outPath != null) {
                break;
            }
        }
        return outPath;
    }

    /**
     * Get the absolute path of the cached image file for a specific storage location.
     * External storage is not searched.
     *
     * <p>This strategy first expands the image path into a singular absolute path,
     * because the provided path is relative - ie. starts directly from the /ads/{filename}
     *
     * @param location The location from which to retrieve the target path.
     *
     * @return string path to the file if it exists, null otherwise
     */
    private String pathFor(StorageLocation location) {
        // EXTERNAL falls through to null on purpose, so path lookups skip external storage even
        // though it comes first in StorageLocation.
        switch (location) {
            case INTERNAL:
                return getInternalPath();
            case CACHE:
                return getCachePath();
        }
        return null;
    }

    /**
     * Ensure the given folder exists on disk, creating it when needed.
     */
    private void ensureDirectory(File dir) {
        // The result of mkdir is not checked; if the folder cannot be made, opening the output
        // stream fails later and is reported as step "save1".
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdir();
        }
    }

    /**
     * Register a saved image with the Android media gallery so it is
     * discoverable by other apps.
     */
    private void addToMediaStore(File imageFile, String filename) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, filename);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
        // DATE_ADDED and DATE_TAKEN are both given in milliseconds since the epoch from the same
        // clock source.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, new Date().getTime());
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, new Date().getTime());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.DATA, imageFile.toString());
        values.put(MediaStore.Images.ImageColumns.SIZE, imageFile.length());
        File parent = imageFile.getParentFile();
        String parentPath = parent.toString().toLowerCase();
        String parentName = parent.getName().toLowerCase();
        // The bucket id comes from the lowercased parent path, so all images in one folder share a
        // bucket, whatever the case of the path.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, parentPath.hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, parentName);
        ContentResolver cr = context.getContentResolver();
        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Store the image at the internal files directory.
     *
     * @param bitmap Bitmap to be saved
     * @param imageUrl image url
     * @param context context
     * @return true if the image was saved to the directory, false otherwise
     */
    private boolean saveToFilesDir(Bitmap bitmap, String imageUrl, Context context) {
        return saveToDirectory(context.getFilesDir(), imageUrl, bitmap, context);
    }

    /**
     * External storage is not written to; this always reports failure.
     *
     * @param bitmap Bitmap to be saved
     * @param imageUrl image url
     * @param context context
     * @param addToGallery a flag indicating if saving to gallery needs to be performed
     * @return always false
     */
    private boolean saveToExternalStorage(Bitmap bitmap, String imageUrl, Context context, boolean addToGallery) {
        // Nothing is written here; returning false makes save() always go on to the files
        // directory.
        Environment.getExternalStorageDirectory();
        return false;
    }

    /**
     * Store image at the given directory
     *
     * @param directory target directory
     * @param imageUrl image url
     * @param bitmap Bitmap to be saved
     * @param context context
     *
     * @return true if the image was saved to the directory, false otherwise
     */
    private boolean saveToDirectory(File directory, String imageUrl, Bitmap bitmap, Context context) {
        return saveBitmapFile(directory, imageUrl, bitmap, context, false);
    }

    /**
     * Store provided Bitmap at the given directory
     *
     * @param directory target directory
     * @param imageUrl image url; its hash becomes the stored file name
     * @param bitmap Bitmap to be saved
     * @param context context
     * @param addToGallery a flag indicating if saving to gallery needs to be performed
     *
     * @return true if this bitmap file was successfully saved to the filesystem
     */
    private boolean saveBitmapFile(File directory, String imageUrl, Bitmap bitmap, Context context, boolean addToGallery) {
        boolean successful = false;
        // The last URL segment is used only as the gallery title; for a URL with no "/" the title
        // falls back to "default.png".
        int filenameSlot = imageUrl.lastIndexOf("/");
        String targetFileName = "default.png";
        if (filenameSlot != -1) {
            targetFileName = imageUrl.substring(filenameSlot + 1);
        }
        // The stored name is the SHA-1 of the whole URL, matching the "/" + sha1 that
        // resolveImagePath and loadImage build, so a save and a lookup for the same URL meet at
        // the same file.
        String targetFilePath = Sha1Util.sha1(imageUrl);
        // This must stay the same "/ads" subfolder that getAdsDirPath builds, or saved files will
        // never be found.
        File bitmapFolder = new File(directory + "/ads");
        ensureDirectory(bitmapFolder);
        File targetFile = new File(bitmapFolder.getAbsolutePath(), targetFilePath);

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(targetFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Each report carries its own step tag ("save1", "save2", "save3", "compressed") so
            // the failing stage can be told apart.
            new ErrorReporter.ErrorBuilder(new Exception()).adUnit(Rm.AdUnit.BANNER).path(targetFilePath).step("save1").build().report();
            return false;
        }
        // PNG is lossless, so the quality value 100 has no effect on the output.
        successful = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        if (successful) {
            try {
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
                new ErrorReporter.ErrorBuilder(e).adUnit(Rm.AdUnit.BANNER).path(targetFilePath).step("save2").build().report();
                // Returning here skips close(), so the stream stays open after a flush failure.
                return false;
            }
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
                new ErrorReporter.ErrorBuilder(e).adUnit(Rm.AdUnit.BANNER).path(targetFilePath).step("save3").build().report();
                return false;
            }
            if (addToGallery) {
                addToMediaStore(targetFile, targetFileName);
            }
        } else {
            // When compression fails the stream is closed and the partly written file removed.
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            targetFile.delete();
            new ErrorReporter.ErrorBuilder(new Exception()).adUnit(Rm.AdUnit.BANNER).path(targetFilePath).step("compressed").build().report();
        }
        return successful;
    }

    private Bitmap loadFirstAvailable() {
        Bitmap outImage = null;
        // Unlike the path search, this also tries EXTERNAL first, and it stops at the first
        // location that decodes.
        for (StorageLocation location : StorageLocation.values()) {
            outImage = loadFrom(location);
            if (outImage != null) {
                break;
            }
        }
        return outImage;
    }

    /**
     * Safely decode a full-size bitmap from disk, progressively
     * downsampling when the heap cannot hold the original.
     */
    private Bitmap decodeBitmapFile(File imageFile) {
        Bitmap outImage = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Options are created before the null check but are only used on the retry paths.
        if (imageFile == null) {
            return null;
        }
        String filePath = imageFile.getAbsolutePath();
        if (filePath == null) {
            return null;
        }
        try {
            // An OutOfMemoryError on the full-size decode triggers retries at 1/4 and then 1/8 of
            // each dimension. For example, a 2000x1000 image decodes as 500x250 and then as
            // 250x125. If all three fail, the error is reported and null is returned.
            outImage = BitmapFactory.decodeFile(filePath);
        } catch (OutOfMemoryError fullSizeError) {
            try {
                options.inSampleSize = 4;
                outImage = BitmapFactory.decodeFile(filePath, options);
            } catch (OutOfMemoryError quarterSizeError) {
                try {
                    options.inSampleSize = 8;
                    outImage = BitmapFactory.decodeFile(filePath, options);
                } catch (OutOfMemoryError eighthSizeError) {
                    new ErrorReporter.ErrorBuilder(eighthSizeError)
                            .path(filePath)
                            .step("getBitmapFromFile")
                            .build()
                            .report();
                }
            }
        }
        return outImage;
    }

    /**
     * Load image into a Bitmap object at the specified storage location.
     *
     * @param location target location
     * @return the decoded image, or null if it was not found
     */
    private Bitmap loadFrom(StorageLocation location) {
        Bitmap outImage = null;
        switch (location) {
            case EXTERNAL:
                outImage = loadFromExternal();
                break;
            case INTERNAL:
                outImage = loadFromInternal();
                break;
            case CACHE:
                outImage = loadFromCache();
                break;
        }
        return outImage;
    }

    /**
     * Store the image at the cache files directory.
     *
     * @param bitmap Bitmap to be saved
     * @param imageUrl image url
     * @param context context
     *
     * @return true if the image was saved to the directory, false otherwise
     */
    private boolean saveToCacheDir(Bitmap bitmap, String imageUrl, Context context) {
        return saveToDirectory(context.getCacheDir(), imageUrl, bitmap, context);
    }

    /**
     * Load image into a Bitmap object at EXTERNAL storage.
     *
     * @return the image in Bitmap format if the file is found, null otherwise
     */
    private Bitmap loadFromExternal() {
        File adsDirFile_external  = new File(getAdsDirPath(Environment.getExternalStorageDirectory().toString()));
        File imageFile = resolveExistingFile(adsDirFile_external.toString(), relativePath);
        return decodeBitmapFile(imageFile);
    }

    /**
     * Get the absolute path of the given image file.
     *
     * @return string path to the file if it exists, null otherwise
     */
    private String getExistingPath(File imageFile) {
        // Here the file itself is checked for existence, which resolveExistingFile does not do.
        if (imageFile != null && imageFile.exists()) {
            String imagePath = imageFile.getAbsolutePath();
            if (imagePath != null) {
                return imagePath;
            }
        }
        return null;
    }

    private String getAdsDirPath(String CacheDir) {
        return new File(CacheDir + "/ads").toString();
    }

    /**
     * Get the absolute path of the cached image file in INTERNAL storage.
     *
     * <p>This strategy first expands the image path into a singular absolute path,
     * because the provided path is relative - ie. starts directly from the /ads/{filename}
     *
     * @return string path to the file if it exists, null otherwise
     */
    private String getInternalPath() {
        File filesDirFile_internal = new File(getAdsDirPath(context.getFilesDir().toString()));
        return getExistingPath(resolveExistingFile(filesDirFile_internal.toString(), relativePath));
    }

    /**
     * Get the absolute path of the cached image file in CACHE storage.
     *
     * <p>This strategy first expands the image path into a singular absolute path,
     * because the provided path is relative - ie. starts directly from the /ads/{filename}
     *
     * @return string path to the file if it exists, null otherwise
     */
    private String getCachePath() {
        File cacheDirFile_internal = new File(getAdsDirPath(context.getCacheDir().toString()));
        return getExistingPath(resolveExistingFile(cacheDirFile_internal.toString(), relativePath));
    }

    /**
     * Load image into a Bitmap object at INTERNAL storage.
     *
     * @return the image in Bitmap format if the file is found, null otherwise
     */
    private Bitmap loadFromInternal() {
        File filesDirFile_internal = new File(getAdsDirPath(context.getFilesDir().toString()));
        File imageFile = resolveExistingFile(filesDirFile_internal.toString(), relativePath);
        return decodeBitmapFile(imageFile);
    }

    /**
     * Load image into a Bitmap object at CACHE storage.
     *
     * @return the image in Bitmap format if the file is found, null otherwise
     */
    private Bitmap loadFromCache() {
        File cacheDirFile_internal = new File(getAdsDirPath(context.getCacheDir().toString()));
        File imageFile = resolveExistingFile(cacheDirFile_internal.toString(), relativePath);
        return decodeBitmapFile(imageFile);
    }

    /**
     * Translate the file path of the cached image into absolute path. If the file
     * does not exist for the absolute path assembled, the path is set to null.
     *
     * @param imagePath image url whose hash names the cached file
     *
     * @return absolute path of the image file if exists, null otherwise
     */
    public String resolveImagePath(String imagePath) {
        // Sets the shared lookup key that pathFor and the get*Path methods read; it must be
        // assigned before the search starts.
        relativePath = "/" + Sha1Util.sha1(imagePath);

        return findFirstAvailablePath();
    }

    /**
     * Save a Bitmap object at a specific storage location,
     * trying EXTERNAL, then INTERNAL, then CACHE.
     * <p>If the image is successfully saved at one of the locations, the method suspends
     * further attempts to find a suitable location for saving the image.</p>
     *
     * @param bitmap Bitmap object to be saved
     * @param imageUrl image url
     * @param addToGallery a flag indicating if saving to gallery needs to be performed
     * @throws SdkException if the image could not be saved at any location
     */
    public void save(Bitmap bitmap, String imageUrl, boolean addToGallery) throws SdkException {
        // Each fallback runs only if the step before it failed. In practice the files directory is
        // tried first, because the external step always fails.
        boolean success = saveToExternalStorage(bitmap, imageUrl, context, addToGallery);
        if (!success) {
            success = saveToFilesDir(bitmap, imageUrl, context);
            if (!success) {
                success = saveToCacheDir(bitmap, imageUrl, context);
                if (!success) {
                    throw new SdkException(failureMessage);
                }
            }
        }
    }

    /**
     * Find a specific file by parsing a concatenated absolute path of the /ads slot
     * + hashed file name, searching at EXTERNAL/INTERNAL/CACHE storage in the order specified
     * and load it into a Bitmap image for further use. Loading stops when the first
     * valid location is found.
     *
     * @param imagePath image url
     * @return the decoded image, or null if it was not found
     */
    public Bitmap loadImage(String imagePath) {
        // Uses the same key scheme as resolveImagePath, so both methods find the same file for a
        // URL.
        relativePath = "/" + Sha1Util.sha1(imagePath);

        return loadFirstAvailable();
    }

    enum StorageLocation {
        EXTERNAL,
        INTERNAL,
        CACHE,
    }
}
