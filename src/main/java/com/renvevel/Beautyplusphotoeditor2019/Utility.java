/*
 * Static values shared across screens: the picker screen writes finalurl and the share screen
 * reads it.
 */
package com.renvevel.Beautyplusphotoeditor2019;

import android.net.Uri;

public class Utility {
    /** The image the share screen shows, shares, sets as wallpaper and saves. */
    public static Uri finalurl;
    /** The folder in external storage that saved images go to. */
    public static String Edit_Folder_name = "PhotoEditor";
}
