// Stand-in for the image cropper's CropImage (not served here): only its ActivityResult, which holds the
// output image Uri.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class CropImage {

    public static class ActivityResult implements Parcelable {
        private final Uri mUri;

        public ActivityResult(Uri uri) {
            this.mUri = uri;
        }

        public Uri getUri() {
            return mUri;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the Uri is parcelled; the library's result also carries the source Uri, error
            // and crop bounds.
            dest.writeParcelable(mUri, flags);
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult((Uri) in.readParcelable(Uri.class.getClassLoader()));
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
