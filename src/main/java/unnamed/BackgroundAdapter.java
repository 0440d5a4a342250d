/*
 * Binds an int array of drawable resource ids to a horizontal-strip style list, one square
 * ImageView per position. The item count is the array length. FrameAdapter reuses the class
 * unchanged, and StickerAdapter reuses its Holder.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A strip of drawable thumbnails: the background patterns on the edit screen and the text
 * textures on the text screen.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {
    public final Context context;
    /**
     * Kept by reference, so position n always shows drawableIds[n]; changing the array needs a
     * notify call before the list shows it.
     */
    public final int[] drawableIds;

    public BackgroundAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 56 dp converted to pixels and rounded: at density 2.0 each thumbnail is a 112 by 112 px
        // square.
        int size = Math.round(56 * context.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The padding is 4 raw pixels, not dp, so the gap looks thinner on denser screens.
        image.setPadding(4, 4, 4, 4);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setImageResource(drawableIds[position]);
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }
}
