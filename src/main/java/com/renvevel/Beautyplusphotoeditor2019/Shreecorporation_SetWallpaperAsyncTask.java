/*
 * Decodes the image behind a Uri on a background thread, hands it to WallpaperManager, then
 * reports on the main thread with a toast. doInBackground turns every failure into false instead
 * of throwing, and onPostExecute turns that flag into one of two messages.
 */
package com.renvevel.Beautyplusphotoeditor2019;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;

/**
 * Sets the image as the device's wallpaper in the background, then tells the user whether it
 * worked.
 */
public class Shreecorporation_SetWallpaperAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "SetWallpaperAsyncTask";
    /**
     * Kept until onPostExecute, since the toast needs it after the background work ends.
     */
    private Context context;
    private Uri uri;

    /**
     * The image is read through the Uri: a picked photo is a content Uri, whose path names no
     * file, so the File is not read.
     */
    public Shreecorporation_SetWallpaperAsyncTask(Context context, Uri uri, File file) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // An unreadable or missing Uri throws here and lands in the catch; try-with-resources
        // closes the stream on every path.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data that is not an image, so that case fails without
            // touching the wallpaper.
            if (bitmap == null) {
                return false;
            }
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Wallpaper not set", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean set) {
        // Never null: every path of doInBackground returns true or false.
        Toast.makeText(context, set ? "Wallpaper set" : "Could not set the wallpaper", Toast.LENGTH_SHORT).show();
    }
}
