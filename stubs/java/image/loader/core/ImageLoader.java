// Stand-in for the image-loading library: hands each request on to Picasso 2.5.2.
package image.loader.core;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader get() {
        return INSTANCE;
    }

    public Request load(String uri) {
        return new Request(uri);
    }

    public static class Request {
        public final String uri;

        public Request(String uri) {
            this.uri = uri;
        }

        // callback may be null.
        public void into(ImageView imageView, Callback callback) {
            Picasso.with(imageView.getContext()).load(uri).into(imageView, callback);
        }
    }
}
