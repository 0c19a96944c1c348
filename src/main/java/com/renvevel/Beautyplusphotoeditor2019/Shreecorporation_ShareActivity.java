/*
 * Shows the edited image at Utility.finalurl and offers four actions: back, share through the
 * system chooser, set as wallpaper through Shreecorporation_SetWallpaperAsyncTask, and save.
 * Saving runs in SaveImageTask, which calls saveData. saveData checks the storage permission,
 * captures the image container as a bitmap, trims its transparent border in getMainFrameBitmap and
 * writes it as a JPEG in saveImage. saveImage writes the flag isAlreadySave and the static _url,
 * and the flag is read when the task finishes. A native banner ad is requested while the screen is
 * built, and an interstitial after a save and on back press; each appears only from its own load
 * callback.
 */
package com.renvevel.Beautyplusphotoeditor2019;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.flaviofaria.kenburnsview.KenBurnsView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Shreecorporation_ShareActivity extends AppCompatActivity {

    KenBurnsView iv_Show_Image;
    LinearLayout ll_Main;

    RelativeLayout rlShare,rlSetWallpaper;
    LinearLayout LSave, LBack;

    /**
     * Static, so it outlives this screen; it holds the most recent trimmed capture made by
     * create_Save_Image.
     */
    public static Bitmap finalEditedBitmapImage;
    public static String _url;

    private static final String TAG = "ImageEditingActivity";
    /**
     * Request code sent with the storage-permission request in saveData.
     */
    private static final int MY_REQUEST_CODE = 5;
    ProgressDialog dialog;
    /**
     * Starts true and is not changed anywhere in this class, so saveData always goes on to the
     * permission check.
     */
    private Boolean isImgSelected = true;
    /**
     * Read by SaveImageTask.onPostExecute to choose the toast text.
     */
    private boolean isAlreadySave;

    @Override

   public void onBackPressed() {
     // super.onBackPressed() runs first; the interstitial is only requested here, and its own
     // listener shows it once loaded.
     super.onBackPressed();
        showFacebookInterstialScreen();

    }



    @Override
    protected void onDestroy() {
        // Only the banner: the interstitial asked for on back press shows after this screen closes.
        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.shreec_activity_share);
        // displayFacebookBannerAds looks up native_banner_ad_container, so it has to run after
        // setContentView.
        displayFacebookBannerAds();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM,Utility.finalurl);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, Utility.finalurl);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        }

        rlShare = findViewById(R.id.rlshare);
        rlSetWallpaper = findViewById(R.id.rlsetwallpaper);
        LBack = findViewById(R.id.LBack);
        ll_Main = findViewById(R.id.llImg);
        iv_Show_Image = findViewById(R.id.iv_Show_Image);
        // The preview shows the same Uri that share and wallpaper act on.
        iv_Show_Image.setImageURI(Utility.finalurl);
        LSave = findViewById(R.id.LSave);


        LBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
            }
        });

        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image Uri and a store link built from the package name go out together, and
                // the chooser asks the user which app receives them.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("image/*");
                i.putExtra(Intent.EXTRA_STREAM, Utility.finalurl);
                i.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+getPackageName());
                startActivity(Intent.createChooser(i, "Share Image using"));
            }
        });

        rlSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The File is built from the Uri's path component, and both are handed to the
                // task.
                new Shreecorporation_SetWallpaperAsyncTask(Shreecorporation_ShareActivity.this, Utility.finalurl, new File(Utility.finalurl.getPath())).execute();
            }

        });

        LSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new task, so the capture and write happen off the click
                // handler.
                new SaveImageTask(Shreecorporation_ShareActivity.this).execute();
            }
        });


    }

    /**
     * Returns true when an active network exists and is connected or connecting; with no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {

        ConnectivityManager cm =

                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting())

        {

            return true;

        }

        return false;

    }

    private void create_Save_Image() {
        // The capture is stored in the static field, then written to storage, and only after that
        // is an interstitial requested.
        finalEditedBitmapImage = getMainFrameBitmap();
        saveImage(finalEditedBitmapImage);
        showFacebookInterstialScreen();


    }

    private void saveData() {
        if (isImgSelected) {
            // Runtime permission checks apply above API 22; on older versions
            // WRITE_EXTERNAL_STORAGE is granted at install, so they save directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    create_Save_Image();
                } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Only the request is made here; nothing is written in this call.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                }
            } else {
                create_Save_Image();
            }

        }
    }

    private void saveImage(Bitmap finalBitmap) {
        Log.e(TAG, "saveImage: ");
        // Cleared before the write, and set only once the file is written.
        isAlreadySave = false;
        Log.v("TAG", "saveImageInCache is called");
        File myDir;
        File sdCard = Environment.getExternalStorageDirectory();
        // The folder sits directly under the external storage root; mkdirs creates any missing
        // parents and leaves an existing folder alone.
        myDir = new File(sdCard.getAbsolutePath() + "/" + Utility.Edit_Folder_name);


        myDir.mkdirs();
        // Names are stamped to the second, so two saves in the same second get the same name, and
        // the second write replaces the first file.
        String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File file = new File(myDir, fname);
        String cacheFile = "file://" + sdCard.getAbsolutePath() + "/" + Utility.Edit_Folder_name + "/" + fname;
        Log.d("cache uri=", cacheFile);


        // Write failures are logged, and leave isAlreadySave false and _url as it was.
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting; the bitmap is compressed straight into
                // the stream.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws; that
                // exception then reaches the outer catch.
                out.close();
            }
            _url = sdCard.getAbsolutePath() + "/" + Utility.Edit_Folder_name + "/" + fname;
            isAlreadySave = true;

            // Asks the media scanner to index the new file so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog around saveData. The toast says whether the image was saved.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, Void> {
        Context context;

        public SaveImageTask(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity's field so that onPostExecute dismisses this same dialog.
            dialog = new ProgressDialog(Shreecorporation_ShareActivity.this);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("Please Wait...");
            dialog.show();
        }

        /**
         * Runs on the task's worker thread, so the capture, the file write and the interstitial
         * request made through saveData all run there too.
         */
        protected Void doInBackground(Void... voids) {
            saveData();
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground returns, so isAlreadySave holds
            // whatever saveData left in it.
            dialog.dismiss();
            Toast.makeText(context, isAlreadySave ? "Your Image is Save" : "Could not save the image", Toast.LENGTH_SHORT).show();
        }
    }

    private Bitmap getMainFrameBitmap() {
        Bitmap b;
        // Enabling the drawing cache lets getDrawingCache render the layout to a bitmap. The
        // bitmap is taken before the cache is disabled again, because disabling destroys the
        // cache.
        ll_Main.setDrawingCacheEnabled(true);
        b = Bitmap.createBitmap(ll_Main.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            b.setConfig(Bitmap.Config.ARGB_8888);
        }
        ll_Main.setDrawingCacheEnabled(false);
        int imgHeight = b.getHeight();
        int imgWidth = b.getWidth();

        // smallX and smallY track the lowest opaque column and row. largeX and largeY track the
        // columns or rows past the highest opaque one. For example, width 100 with a highest
        // opaque column of 89 gives largeX 10.
        int smallX = imgWidth;
        int largeX = imgWidth;
        int smallY = imgHeight;
        int largeY = imgHeight;

        // determine the bounding box of the non-transparent pixels.
        for (int y = 0; y < imgHeight; ++y) {
            for (int x = 0; x < imgWidth; ++x) {
                if (b.getPixel(x, y) != Color.TRANSPARENT) {
                    if (x < smallX)
                        smallX = x;
                    if (imgWidth - x - 1 < largeX)
                        largeX = imgWidth - x - 1;
                    if (y < smallY)
                        smallY = y;
                    if (imgHeight - y - 1 < largeY)
                        largeY = imgHeight - y - 1;
                }
            }
        }

        Log.d("Trimed bitmap", "left:" + smallX + " right:" + largeX + " top:" + smallY + " bottom:" + largeY);
        // The crop width is imgWidth minus both margins. For example, width 100 with content in
        // columns 10 to 89 gives smallX 10, largeX 10 and a width of (100 - 10) - 10 = 80. If no
        // pixel has content, smallX and largeX both stay at imgWidth, the width comes out negative
        // and createBitmap throws IllegalArgumentException.
        return Bitmap.createBitmap(b, smallX, smallY, (imgWidth - smallX) - largeX, (imgHeight - smallY) - largeY);
    }

    /**
     * Inflated banner layout, attached to mNativeBannerAdContainer on the first matching
     * onAdLoaded.
     */
    private LinearLayout mAdView;

    private RelativeLayout mNativeBannerAdContainer;

    private RelativeLayout mAdChoicesContainer;
    @Nullable
    private AdChoicesView mAdChoicesView;

    NativeBannerAd mNativeBannerAd;

    /**
     * Makes sure the banner layout is added to the container once, even if onAdLoaded fires again.
     */
    private boolean isAdViewAdded;

    public void displayFacebookBannerAds() {
        // Destroys the previous ad first, so only the newest banner request stays alive.
        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroy();
        }
        mNativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        // attachToRoot is false, so the layout takes the container's layout params but stays
        // detached until an ad arrives.
        mAdView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_banner_ad_unit_primary_background, mNativeBannerAdContainer, false);
        mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);
        mNativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_small_banner_ad));


        Log.e("typeAd", "mNativeBannerAd---------------- " + mNativeBannerAd);
        mNativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("typeAd", "========facebook onMediaDownloaded---------------- " + ad);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                try {
                    Log.e("onlyFBTestup", "LockActivity Banner Ads Error                  " + adError.getErrorMessage());
                    Log.e("onlyFBTestup", "LockActivity Banner Ads Error                  " + adError.getErrorCode());

                    // Error code 2001 is only logged on its own line; no retry or fallback
                    // follows.
                    if (adError.getErrorCode() == 2001) {
                        Log.e("onlyFBTestup", "                       adError.getErrorCode() == 2001                      ");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

                try {
                    Log.e("typeAd", "========facebook onAdLoaded---------------- ");

                    // Ignores callbacks from any ad object other than the current one, such as an
                    // ad replaced by a later displayFacebookBannerAds call.
                    if (mNativeBannerAd == null || mNativeBannerAd != ad) {
                        return;
                    }

                    if (!isAdViewAdded) {
                        isAdViewAdded = true;
                        mNativeBannerAdContainer.addView(mAdView);
                    }

                    // Unregister last ad
                    mNativeBannerAd.unregisterView();
                    // Add the Ad choices icon
                    if (mAdChoicesView == null) {
                        // Created once and reused; index 0 places it first in its container.
                        mAdChoicesView = new AdChoicesView(Shreecorporation_ShareActivity.this, mNativeBannerAd, true);
                        mAdChoicesContainer.addView(mAdChoicesView, 0);
                    }

                    // Fills the text views and registers the layout for clicks; it runs after
                    // unregisterView, so the ad is bound to the layout once.
                    inflateAd(mNativeBannerAd, mAdView, Shreecorporation_ShareActivity.this);


                    // Returning false leaves the touch unconsumed, so normal click handling still
                    // runs.
                    mNativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {

                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                view.getId();
                            }

                            return false;
                        }
                    });
                } catch (Exception e) {

                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });


        // The load is asynchronous; results arrive only through the listener set above.
        mNativeBannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);

    }

    private void inflateAd(NativeBannerAd nativeBannerAd, View view, Context context) {


        TextView adTitle = view.findViewById(R.id.native_ad_title);
        TextView adSocialContext = view.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);

        AdIconView nativeAdIcon = view.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, unlike GONE, keeps the button's space, so the row does not shift when an ad
        // has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adTitle.setText(nativeBannerAd.getAdvertiserName());
        adSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is passed as clickable; nativeAdIcon goes in as the ad's
        // icon view.
        nativeBannerAd.registerViewForInteraction(view, nativeAdIcon, clickableViews);
    }

    private InterstitialAd interstitialAd;


    public void showFacebookInterstialScreen() {
        try {
            // Each call builds a new InterstitialAd and overwrites the field, so the listener
            // below reads whichever ad the field holds at that moment.
            interstitialAd = new InterstitialAd(Shreecorporation_ShareActivity.this, getString(R.string.fb_interstial_ad_id));
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("interstial", "----facebook interstial error-------| " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // show() runs only when the ad now in the field reports that it has loaded;
                    // otherwise a message is logged and nothing appears.
                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        Log.e("interstial", "----facebook interstial Ad not ready to show.-------| ");

                    } else {
                        // Show the ad
                        Log.e("interstial", "----facebook interstitialAd shown-------------------| ");
                        interstitialAd.show();

                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
            // Any exception from building or loading the ad is swallowed, so a failed request does
            // not interrupt the back press or save that triggered it.
            interstitialAd.loadAd();
        } catch (Exception e) {

        }
    }


}
