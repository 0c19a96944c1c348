/*
 * Robolectric tests of the share screen, each opened through open(), which puts a real PNG's Uri
 * in the static Utility.finalurl before the activity is built. Button taps are checked by what
 * they leave behind: the chooser intent, the shadow WallpaperManager's bitmap, files in the
 * external folder, the media scan broadcast, toasts, dialogs and logs. Work done in AsyncTasks is
 * awaited with finishTasks(). Ads come from the stub SDK, which answers through posts to the main
 * looper.
 */
package com.renvevel.Beautyplusphotoeditor2019;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Shreecorporation_ShareActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Writes a solid red width x height PNG to final.png in the cache folder and returns its file
     * Uri. Every call overwrites the same file.
     */
    private Uri writePng(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "final.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * finalurl must be set first, because the screen shows the image as it is created, as
     * showsFinalImage checks.
     */
    private Shreecorporation_ShareActivity open(Uri finalurl) {
        Utility.finalurl = finalurl;
        return Robolectric.setupActivity(Shreecorporation_ShareActivity.class);
    }

    /** Waits for the AsyncTasks started so far, then runs what they post to the main thread. */
    private void finishTasks() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its jobs one at a time, so this countdown runs only after every
        // AsyncTask queued on it earlier has finished doInBackground.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Fails the test if the queue has not drained within 10 seconds, instead of hanging.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Results are posted to the main looper, which Robolectric holds until idled, so toasts
        // and dialog changes appear only after this.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showsFinalImage() throws Exception {
        Shreecorporation_ShareActivity share = open(writePng(60, 40));
        ImageView image = share.findViewById(R.id.iv_Show_Image);
        // The drawable keeps the 60 x 40 size written by writePng, so the shown picture is the one
        // in finalurl.
        assertEquals(60, image.getDrawable().getIntrinsicWidth());
        assertEquals(40, image.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void shareOpensChooserWithImageAndStoreLink() throws Exception {
        Uri image = writePng(60, 40);
        Shreecorporation_ShareActivity share = open(image);
        share.findViewById(R.id.rlshare).performClick();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared stream is exactly the Uri placed in finalurl.
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The text is the store link built from this app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void setsImageAsWallpaperOrSaysItCannot() throws Exception {
        WallpaperManager wallpaper = WallpaperManager.getInstance(app);
        // missing.png is never written, so reading it fails. The task must then report failure and
        // leave the wallpaper alone.
        Shreecorporation_ShareActivity share = open(Uri.fromFile(new File(app.getCacheDir(), "missing.png")));
        share.findViewById(R.id.rlsetwallpaper).performClick();
        finishTasks();
        // The shadow WallpaperManager keeps whatever bitmap setBitmap received, so null means none
        // was given.
        assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Could not set the wallpaper", ShadowToast.getTextOfLatestToast());

        // The screen is not reopened, so this half passes only if the wallpaper tap reads
        // Utility.finalurl when tapped.
        Utility.finalurl = writePng(60, 40);
        share.findViewById(R.id.rlsetwallpaper).performClick();
        finishTasks();
        Bitmap set = shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper is the decoded image at its own 60 x 40 size.
        assertEquals(60, set.getWidth());
        assertEquals(40, set.getHeight());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesFramedImageWithPermission() throws Exception {
        Shreecorporation_ShareActivity share = open(writePng(600, 900));
        // The folder the save writes into: Edit_Folder_name under external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), Utility.Edit_Folder_name);
        share.findViewById(R.id.LSave).performClick();
        finishTasks();
        // Without the permission, the first tap only asks for WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(share).getLastRequestedPermission().requestedPermissions[0]);
        // The folder may not exist yet, so this holds when it is missing or empty.
        assertFalse(folder.exists() && folder.list().length > 0);

        // Granting on the application's shadow lets the next tap's permission check pass.
        shadowOf(share.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.LSave).performClick();
        finishTasks();
        File[] saved = folder.listFiles();
        // One tap writes exactly one file.
        assertEquals(1, saved.length);
        View frame = share.findViewById(R.id.llImg);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), bounds);
        // inJustDecodeBounds reads only the size. A file the size of llImg, not the 600 x 900
        // source, shows that the frame view is what gets drawn into the file.
        assertEquals(frame.getWidth(), bounds.outWidth);
        assertEquals(frame.getHeight(), bounds.outHeight);
        // The save announces the new file to the media scanner with its file Uri.
        Intent scan = shadowOf(share.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        // A dialog must have been shown during the save (getLatestDialog would be null otherwise)
        // and closed once it ended.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Your Image is Save", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backButtonFinishes() throws Exception {
        Shreecorporation_ShareActivity share = open(writePng(60, 40));
        share.findViewById(R.id.LBack).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void systemBackFinishesAndShowsInterstitial() throws Exception {
        Shreecorporation_ShareActivity share = open(writePng(60, 40));
        share.onBackPressed();
        assertTrue(share.isFinishing());
        // The stub InterstitialAd answers loadAd through a main-looper post, so what follows the
        // load runs only once the looper is idled.
        shadowOf(getMainLooper()).idle();
        // Checked through the log, because the stub's show() opens no screen and only calls the
        // listener; the tag is matched as the code spells it.
        assertTrue(ShadowLog.getLogsForTag("interstial").stream().anyMatch(log -> log.msg.contains("shown")));
    }

    @Test
    public void bannerAdShowsOnceAndIsReplacedByASecondCall() throws Exception {
        Shreecorporation_ShareActivity share = open(writePng(60, 40));
        ViewGroup container = share.findViewById(R.id.native_banner_ad_container);
        // After setup the loaded banner's view is the container's only child.
        assertEquals(1, container.getChildCount());
        View ad = container.getChildAt(0);
        // The AdChoices mark is the first child of ad_choices_container.
        assertTrue(((ViewGroup) ad.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdChoicesView);
        // Each text view shows the matching getter of the loaded ad, which are fixed strings in
        // the stub.
        assertEquals(share.mNativeBannerAd.getAdvertiserName(), text(ad, R.id.native_ad_title));
        assertEquals(share.mNativeBannerAd.getAdSocialContext(), text(ad, R.id.native_ad_social_context));
        assertEquals(share.mNativeBannerAd.getSponsoredTranslation(), text(ad, R.id.native_ad_sponsored_label));
        assertEquals(share.mNativeBannerAd.getAdCallToAction(), text(ad, R.id.native_ad_call_to_action));

        // A second load must replace the old ad view rather than add another; idling lets the
        // stub's posted load answer.
        share.displayFacebookBannerAds();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
    }

    private static String text(View ad, int id) {
        return ((TextView) ad.findViewById(id)).getText().toString();
    }

    @Test
    public void isOnlineOnlyWithActiveNetwork() throws Exception {
        Shreecorporation_ShareActivity share = open(writePng(60, 40));
        // Robolectric starts with an active network, so this is true.
        assertTrue(share.isOnline());
        // With no active network, isOnline must answer false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(share.isOnline());
    }
}
