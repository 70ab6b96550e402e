/*
 * Writes a Bitmap as a quality-100 JPEG into a kcc/savedImages folder on external storage, then
 * asks the media scanner to index the file. It returns true only when the write and the
 * compression both succeed.
 */
package com.beldalor.kolkatacomiccarnival.helpers;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {

    private final String tag = "SaveImage";

    public ImageSaver() {
    }

    public boolean saveBitmap(Bitmap image, FragmentActivity activity) {

        try {

            File baseFile = new File(Environment.getExternalStorageDirectory() + "/kcc/savedImages");
            if (!baseFile.isDirectory()) {

                baseFile.mkdirs();
            }

            // The millisecond timestamp names the file, so saves made in different milliseconds do
            // not overwrite each other.
            File outFile = new File(Environment.getExternalStorageDirectory() + "/kcc/savedImages/picture_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(outFile);

            boolean compressed = image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // The stream is closed before the compression result is checked. Any IO or storage
            // exception is printed and yields false.
            out.close();

            if (!compressed) {

                return false;
            }

            MediaScannerConnection.scanFile(activity, new String[]{outFile.toString()}, null, new ScanCompletionListener(this));

            return true;
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return false;
    }
}
