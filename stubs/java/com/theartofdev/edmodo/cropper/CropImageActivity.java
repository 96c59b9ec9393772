// Stand-in for the image cropper's crop screen (library not served here): no crop UI; it copies the
// source image into a file in the cache folder and returns that file's Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    public static final String TAG = "CropImageActivity";
    // The library's result code for a failed crop.
    public static final int RESULT_ERROR = 204;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        Uri source = null;
        if (bundle != null) {
            bundle.setClassLoader(CropImageOptions.class.getClassLoader());
            source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        }
        if (source == null) {
            Log.e(TAG, "no source image");
            // No result Intent on failure, unlike the library, so callers get no error details.
            setResult(RESULT_ERROR);
            finish();
            return;
        }
        try {
            // Bytes are copied unchanged, not re-encoded as by the library, so a PNG source lands
            // in a .jpg file.
            File output = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (InputStream in = getContentResolver().openInputStream(source);
                 OutputStream out = new FileOutputStream(output)) {
                if (in == null) {
                    throw new IOException("cannot open " + source);
                }
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            Intent result = new Intent();
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(Uri.fromFile(output)));
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            Log.e(TAG, "copy failed", e);
            setResult(RESULT_ERROR);
        }
        finish();
    }
}
