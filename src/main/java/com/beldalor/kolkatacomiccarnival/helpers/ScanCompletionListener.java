/*
 * Receives the media scanner's callback after a picture saved by ImageSaver has been scanned, and
 * logs under the tag SaveImage the file path together with the content URI the scanner reports.
 */
package com.beldalor.kolkatacomiccarnival.helpers;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Told by the media scanner once a saved picture has been indexed.
 */
class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

    final ImageSaver saver;

    ScanCompletionListener(ImageSaver saver) {

        this.saver = saver;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

        Log.i("SaveImage", "Scanned " + path + " -> uri=" + uri);
    }
}
