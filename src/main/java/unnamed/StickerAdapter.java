/*
 * Reuses BackgroundAdapter.Holder for decoded bitmaps. It does not set CENTER_CROP, so ImageView's
 * default FIT_CENTER shows each sticker whole.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The sticker strip on the edit screen: a thumbnail for each decoded sticker bitmap.
 */
public class StickerAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {
    public final Context context;
    /**
     * Kept by reference; adding stickers to the list needs a notify call before the strip shows
     * them.
     */
    public final ArrayList<Bitmap> stickers;

    public StickerAdapter(Context context, ArrayList<Bitmap> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public BackgroundAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = Math.round(56 * context.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setPadding(4, 4, 4, 4);
        return new BackgroundAdapter.Holder(image);
    }

    @Override
    public void onBindViewHolder(BackgroundAdapter.Holder holder, int position) {
        holder.image.setImageBitmap(stickers.get(position));
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
