/*
 * Shows each colour resource id as a plain View whose background is that colour. The ids are
 * resolved on every bind, and the item count is the array length.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A colour strip: one swatch for each colour resource.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {
    public final Context context;
    /**
     * Resource ids, not colour values; each one is resolved through ContextCompat.getColor when
     * its swatch is bound.
     */
    public final int[] colorIds;

    public ColorAdapter(Context context, int[] colorIds) {
        this.context = context;
        this.colorIds = colorIds;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View swatch) {
            super(swatch);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 36 dp square, so 72 px at density 2.0; the 2 px margins are raw pixels, not dp.
        int size = Math.round(36 * context.getResources().getDisplayMetrics().density);
        View swatch = new View(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(2, 2, 2, 2);
        swatch.setLayoutParams(params);
        return new Holder(swatch);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // An id that is not a colour resource makes getColor throw Resources.NotFoundException
        // during bind.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, colorIds[position]));
    }

    @Override
    public int getItemCount() {
        return colorIds.length;
    }
}
