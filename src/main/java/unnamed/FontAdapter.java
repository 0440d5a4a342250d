/*
 * The constructor sizes a typeface cache from the font name list. typefaceAt loads each font on
 * its first use. A tap sets the preview's typeface, then moves the selection in SelectionState and
 * rebinds the old and new items. Binding reads that selection to invert the colours of the
 * selected item.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alberio.editor.carphotoframe.carphotoeditor.sticker.Edit_Text;

/**
 * The font strip on the text screen: one item for each font file in assets/fonts, its name drawn
 * in that font. A tap sets the font on the text screen's preview and marks the item; the selection
 * is kept in SelectionState. A null list, when the folder cannot be listed, is an empty strip.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.Holder> {
    /**
     * The constructor casts its Context to Edit_Text, so any other context throws
     * ClassCastException.
     */
    public final Edit_Text editText;
    public final String[] fontNames;
    /** Each font is read from the assets once, when its item is first shown. */
    private final Typeface[] typefaces;

    public FontAdapter(Context context, String[] fontNames) {
        this.editText = (Edit_Text) context;
        this.fontNames = fontNames;
        // fontNames must be assigned first: getItemCount reads it, and a null list gives an empty
        // cache.
        this.typefaces = new Typeface[getItemCount()];
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView label;

        public Holder(TextView label) {
            super(label);
            this.label = label;
        }
    }

    public Typeface typefaceAt(int position) {
        // Lazy cache: the asset is read on the first bind or tap and reused afterwards.
        // createFromAsset throws if the file is missing or unreadable.
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(editText.getAssets(), "fonts/" + fontNames[position]);
        }
        return typefaces[position];
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = Math.round(8 * editText.getResources().getDisplayMetrics().density);
        TextView label = new TextView(editText);
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        label.setGravity(Gravity.CENTER);
        label.setPadding(padding, padding, padding, padding);
        final Holder holder = new Holder(label);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION while the item is being removed or the list is mid-layout, so a tap
                // then is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                editText.previewText.setTypeface(typefaceAt(position));
                // Example: with item 2 selected, tapping 5 sets last to 2 and selected to 5, and
                // both items are rebound. On the first tap last is −1, so only the tapped item is
                // rebound.
                SelectionState.lastPosition = SelectionState.selectedPosition;
                SelectionState.selectedPosition = position;
                if (SelectionState.lastPosition != -1) {
                    notifyItemChanged(SelectionState.lastPosition);
                }
                notifyItemChanged(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String name = fontNames[position];
        // Drops the extension after the last dot: "Roboto-Bold.ttf" shows as "Roboto-Bold" and
        // "a.b.ttf" shows as "a.b". A name with no dot is shown whole.
        holder.label.setText(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        holder.label.setTypeface(typefaceAt(position));
        // SelectionState is static, so a position selected in an earlier adapter still shows as
        // selected in a new one.
        boolean selected = position == SelectionState.selectedPosition;
        holder.label.setBackgroundColor(Color.parseColor(selected ? "#FF4083" : "#FFFFFF"));
        holder.label.setTextColor(Color.parseColor(selected ? "#FFFFFF" : "#FF4083"));
    }

    @Override
    public int getItemCount() {
        // Guards the null list from a folder that cannot be listed; the constructor relies on this
        // to size the cache.
        return fontNames == null ? 0 : fontNames.length;
    }
}
