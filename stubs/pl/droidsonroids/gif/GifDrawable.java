// Stand-in for android-gif-drawable's GifDrawable. The served library loads its native decoder
// (libpl_droidsonroids_gif.so, through ReLinker), which the JVM that runs Robolectric cannot load;
// this stand-in draws the gif's first frame, decoded with BitmapFactory, and does not animate.
// It keeps the loop count that the app sets.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    private int loopCount;

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        Bitmap frame = BitmapFactory.decodeResource(res, id);
        if (frame == null) {
            throw new IOException("not an image: " + id);
        }
        return frame;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void start() {
    }

    public void stop() {
    }

    public void reset() {
    }
}
