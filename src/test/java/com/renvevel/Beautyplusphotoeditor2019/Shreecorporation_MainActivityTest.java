/*
 * Drives the main screen under Robolectric. It taps btnChoose, checks the picker intent, then
 * feeds back first a cancelled and then an OK result through the shadow. A cancel must start
 * nothing and leave finalurl null. OK must store the returned Uri and start the share screen.
 */
package com.renvevel.Beautyplusphotoeditor2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Shreecorporation_MainActivityTest {
    @Test
    public void pickedPhotoBecomesFinalImageAndOpensShareScreen() {
        Shreecorporation_MainActivity main = Robolectric.setupActivity(Shreecorporation_MainActivity.class);
        ShadowActivity shadow = shadowOf(main);
        // finalurl is static and can keep a value from another test, so it is cleared to make the
        // null check below mean something.
        Utility.finalurl = null;

        main.findViewById(R.id.btnChoose).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        // getNextStartedActivity takes the started intents off a queue, so null here shows the
        // cancel started nothing after the picker.
        assertNull(shadow.getNextStartedActivity());
        assertNull(Utility.finalurl);

        main.findViewById(R.id.btnChoose).performClick();
        // The main screen only stores this Uri and never opens it, so no file has to exist.
        Uri photo = Uri.parse("file:///sdcard/photo.png");
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, Utility.finalurl);
        assertEquals(Shreecorporation_ShareActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
