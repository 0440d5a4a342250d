/*
 * Shows each effect name as a fixed-size square label, white text on pink. Position n shows
 * names[n]; the item count is the array length.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The effect strip on the edit screen: one item for each effect name.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {
    public final Context context;
    public final String[] names;

    public EffectAdapter(Context context, String[] names) {
        this.context = context;
        this.names = names;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView label;

        public Holder(TextView label) {
            super(label);
            this.label = label;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 48 dp square, 144 px at density 3.0. The size is fixed, so a long name wraps or is cut
        // inside it.
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        TextView label = new TextView(context);
        label.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        label.setGravity(Gravity.CENTER);
        // Same pink as the selected font item and the sticker frame.
        label.setBackgroundColor(Color.parseColor("#FF4083"));
        label.setTextColor(Color.WHITE);
        return new Holder(label);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.label.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }
}
