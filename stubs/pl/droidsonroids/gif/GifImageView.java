// Stand-in for the GIF library: its decoder is native code that cannot load on the JVM, so this ImageView shows a still image.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    /**
     * Only the layout constructor exists.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
