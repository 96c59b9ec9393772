// Stand-in for the image cropper's CropImageOptions (obfuscated name): the stand-in crop screen
// copies the image as it is, so there are no options to carry.
package c.j.a.a;

import android.os.Parcel;
import android.os.Parcelable;

public class f_2 implements Parcelable {

    public f_2() {
    }

    // Validate: nothing to check, as the stand-in keeps no options.
    public void a() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<f_2> CREATOR = new Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel in) {
            return new f_2();
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };
}
