/*
 * Tests the onboarding profile screens: EditProfileActivity for the name and photo, and
 * AgeActivity for the gender choice. edit() builds the edit screen with its isEdit extra, and
 * next() pops the class name of the next started activity, or null. The photo test writes a real
 * JPEG with an EXIF rotation and walks it through pick, crop and result delivery. It then checks
 * both the bitmap on screen and the Base64 copy kept in shared preferences.
 */
package com.lanlevio.languages.translatorfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.callbacks.EditProfileAdListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Profile: name, photo and gender screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnboardingProfileTest {

    private static EditProfileActivity edit(boolean isEdit) {
        return Robolectric.buildActivity(EditProfileActivity.class,
                new Intent().putExtra("isEdit", isEdit)).setup().get();
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void profileName() {
        EditProfileActivity a = edit(false);
        // A name made only of spaces counts as empty: the field shows an error and no screen
        // starts.
        a.firstNameInput.setText("   ");
        a.submitButton.performClick();
        assertEquals("Enter Your Name", a.firstNameInput.getError().toString());
        assertNull(next(a));

        // Surrounding spaces are trimmed before the nickname is saved, and then the age screen
        // opens.
        a.firstNameInput.setText("  Ann Lee ");
        a.submitButton.performClick();
        assertEquals("Ann Lee", Constant.getNickname(a));
        assertEquals(AgeActivity.class.getName(), next(a));

        // In edit mode the field is filled from the saved nickname; a screen that is not in edit
        // mode starts empty.
        assertEquals("Ann Lee", edit(true).firstNameInput.getText().toString());
        assertEquals("", edit(false).firstNameInput.getText().toString());

        a.firstNameInput.setText(" Bob ");
        // Closing the ad saves the trimmed name and moves on, just as the submit button does.
        new EditProfileAdListener(a).onAdClosed();
        assertEquals("Bob", Constant.getNickname(a));
        assertEquals(AgeActivity.class.getName(), next(a));
    }

    @Test
    public void profilePhotoRotatedAndKept() throws Exception {
        EditProfileActivity a = edit(false);
        File jpeg = new File(a.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A 40 x 20 image tagged ROTATE_90 must come back upright as 20 x 40, which proves the
            // orientation was applied. The native graphics mode gives real JPEG encoding and
            // decoding for these sizes.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        a.editImageButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // a cancelled pick starts nothing
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        // A successful pick does not set the photo directly; it starts the cropper with request
        // code 203.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The cropper really runs on the crop intent, and its OK result is fed back as the system
        // would deliver it.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        Bitmap shown = ((BitmapDrawable) a.profileImage.getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());
        // The kept copy is read from the userdata preferences under imagepath, decoded from Base64
        // and checked for the same rotated size.
        byte[] kept = Base64.decode(a.getSharedPreferences("userdata", 0).getString("imagepath", ""), Base64.DEFAULT);
        Bitmap stored = BitmapFactory.decodeByteArray(kept, 0, kept.length);
        assertEquals(20, stored.getWidth());
        assertEquals(40, stored.getHeight());

        // a later pick whose crop is cancelled keeps the saved photo
        EditProfileActivity b = edit(true);
        b.editImageButton.performClick();
        // Only the pick result is delivered and no crop result follows, so the stored bytes must
        // equal those of the first photo.
        shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        assertArrayEquals(kept, Base64.decode(b.getSharedPreferences("userdata", 0).getString("imagepath", ""), Base64.DEFAULT));
    }

    @Test
    public void genderTiles() {
        AgeActivity a = Robolectric.buildActivity(AgeActivity.class).setup().get();
        // Tapping a tile shows its selected icon, sets the other tile to unselected and opens the
        // main screen; the female tap below mirrors this.
        a.maleLayout.performClick();
        assertEquals(View.VISIBLE, a.manSelectIcon.getVisibility());
        assertEquals(View.GONE, a.manUnselectIcon.getVisibility());
        assertEquals(View.VISIBLE, a.womanUnselectIcon.getVisibility());
        assertEquals(View.GONE, a.womanSelectIcon.getVisibility());
        assertEquals(VideoCall_Activity.class.getName(), next(a));

        a.femaleLayout.performClick();
        assertEquals(View.VISIBLE, a.womanSelectIcon.getVisibility());
        assertEquals(View.GONE, a.womanUnselectIcon.getVisibility());
        assertEquals(View.VISIBLE, a.manUnselectIcon.getVisibility());
        assertEquals(View.GONE, a.manSelectIcon.getVisibility());
        assertEquals(VideoCall_Activity.class.getName(), next(a));

        // Back finishes this screen.
        a.backButton.performClick();
        assertTrue(a.isFinishing());
    }
}
