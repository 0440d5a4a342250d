/*
 * Adds only a constructor, so frames bind, size and count exactly as BackgroundAdapter thumbnails
 * do.
 */
package unnamed;

import android.content.Context;

/**
 * The frame strip on the edit screen: a thumbnail for each frame drawable.
 */
public class FrameAdapter extends BackgroundAdapter {
    public FrameAdapter(Context context, int[] frameIds) {
        super(context, frameIds);
    }
}
