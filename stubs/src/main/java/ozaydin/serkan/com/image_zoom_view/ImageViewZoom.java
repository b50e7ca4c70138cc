// Stand-in (not served by any registry) for the zoomable image view
// ozaydin.serkan.com.image_zoom_view.ImageViewZoom: its caller uses it as a plain ImageView.
package ozaydin.serkan.com.image_zoom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewZoom extends ImageView {
    public ImageViewZoom(Context context) {
        super(context);
    }

    public ImageViewZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewZoom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
