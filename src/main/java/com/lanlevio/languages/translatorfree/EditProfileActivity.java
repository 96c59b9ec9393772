/*
 * Profile editing screen that loads a banner ad and an interstitial ad and prefills the name when
 * opened with isEdit. On submit it either shows the interstitial or saves the trimmed name through
 * Constant and opens AgeActivity. The photo flow goes from a gallery pick (request 2) to the crop
 * screen (request 203). After that it decodes the cropped image, rotates it by its EXIF
 * orientation, shows it and keeps it as a Base64 JPEG string in imagePath. imagePath is written to
 * the "userdata" preferences on every OK result.
 */
package com.lanlevio.languages.translatorfree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.EditProfileAdListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class EditProfileActivity extends AppCompatActivity {
    public CircleImageView profileImage;
    public String imagePath;
    public SharedPreferences userPrefs;
    public EditText firstNameInput;
    public Button submitButton;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    public ImageView editImageButton;
    public ImageView backButton;

    /**
     * Starts the system gallery picker; request code 2 routes the chosen image back to
     * onActivityResult.
     */
    public static void pickImage(EditProfileActivity dashboardActivity) {
        dashboardActivity.startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bannerAd = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new EditProfileAdListener(this));

        TextView bottomText1 = (TextView) findViewById(R.id.text1);
        // imagePath starts from the stored string, or null if there is none, so an OK result
        // without a new crop writes the earlier value back.
        userPrefs = getSharedPreferences("userdata", MODE_PRIVATE);
        imagePath = userPrefs.getString("imagepath", null);
        firstNameInput = (EditText) findViewById(R.id.first_name);
        submitButton = (Button) findViewById(R.id.txtSubmit);

        // The name is shown only in edit mode, and it is read from Constant's preferences, not
        // from "userdata".
        boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            String name = getSharedPreferences(Constant.PREFS_NAME, MODE_PRIVATE).getString(Constant.KEY_NAME, "");
            firstNameInput.setText(name);
        }
        Constant.initialize(this);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name made only of whitespace is rejected like an empty one; setError marks the
                // field and focus moves to it.
                if (firstNameInput.getText().toString().trim().equals("")) {
                    firstNameInput.setError("Enter Your Name");
                    firstNameInput.requestFocus();
                } else {
                    // When the interstitial is shown, this handler neither saves the name nor
                    // opens AgeActivity itself.
                    if (interstitialAd != null && interstitialAd.isLoaded())
                        interstitialAd.show();
                    else {
                        Constant.saveName(EditProfileActivity.this, firstNameInput.getText().toString().trim());
                        startActivity(new Intent(EditProfileActivity.this, AgeActivity.class));

                    }
                }
            }
        });

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        profileImage = findViewById(R.id.profilePic);
        editImageButton = findViewById(R.id.edit_profile_image);
        editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage(EditProfileActivity.this);
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Releases the banner ad view created in onCreate before the activity is torn down.
        bannerAd.destroy();
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
    }

    // Request 2 is the gallery pick, 203 the result of the crop screen.
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                // The content URI of the picked image becomes the crop source.
                Uri data = intent.getData();

                CropImageOptions options = new CropImageOptions();
                options.validate();
                options.validate();
                Intent intent2 = new Intent();
                intent2.setClass(this, CropImageActivity.class);
                Bundle bundle = new Bundle();
                // The crop screen reads the source and the options from a bundle nested under
                // CROP_IMAGE_EXTRA_BUNDLE, and its result comes back with request code 203.
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", data);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                intent2.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                startActivityForResult(intent2, 203);
            } else if (requestCode == 203) {
                // The crop result parcel carries the URI of the cropped image file.
                Uri uri = (intent != null ? (CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null).getUri();
                InputStream inputStream = null;
                try {
                    // If the file cannot be opened, the exception is only logged and inputStream
                    // stays null for the decode below.
                    inputStream = getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                }
                Bitmap myImg = BitmapFactory.decodeStream(inputStream);
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                // ExifInterface is given this file path, so the orientation is read from the
                // cropped file itself.
                String path = uri.getPath();

                Matrix mat = new Matrix();
                // EXIF rotation is read only on API 24 and later; on older versions the matrix
                // stays identity and the image is kept as decoded.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    ExifInterface exif;
                    try {
                        exif = new ExifInterface(path);
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        // Only 90, 180 and 270 degree rotations are applied; mirrored or other
                        // orientations leave the matrix unchanged, and a read error has the same
                        // effect after being logged.
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                mat.postRotate(90);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                mat.postRotate(180);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                mat.postRotate(270);
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                // Applies the rotation with filtering, so a 400x300 image tagged
                // ORIENTATION_ROTATE_90 becomes 300x400.
                Bitmap bitmap = Bitmap.createBitmap(myImg, 0, 0, myImg.getWidth(), myImg.getHeight(), mat, true);

                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);

                ByteArrayOutputStream byte_arr = new ByteArrayOutputStream();
                // The quality 70 JPEG bytes are Base64 encoded with DEFAULT flags, which insert
                // line breaks, and imagePath holds that string rather than a file path.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byte_arr);
                byte[] byte_arr1 = byte_arr.toByteArray();
                String encodedImage = Base64.encodeToString(byte_arr1, Base64.DEFAULT);

                this.imagePath = encodedImage;
                // Clearing both the bitmap and the URI first makes the view drop any earlier image
                // before the new bitmap is set.
                profileImage.setImageBitmap(null);
                profileImage.setImageURI(null);
                profileImage.setImageBitmap(bitmap);
            }
            // This runs for every OK result, including the gallery pick, so it rewrites the
            // current imagePath, read from "userdata" in onCreate. Passing null to putString removes
            // the key.
            String str = this.imagePath;
            SharedPreferences.Editor edit = this.userPrefs.edit();
            edit.putString("imagepath", str);
            edit.apply();
        }
    }

}
