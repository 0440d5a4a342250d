/*
 * The listener is built privately, through addTo. It installs one shared click listener on each
 * child view as the view attaches, and looks up the adapter position only when a tap arrives.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item taps for a RecyclerView: every item view that the list attaches gets a click listener that
 * reports the item's adapter position. It hangs on the RecyclerView, so it stays when the adapter
 * is replaced.
 */
public class ItemClickSupport {
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    /**
     * Set after addTo; while it is null, taps are ignored.
     */
    public OnItemClickListener onItemClickListener;
    private final RecyclerView recyclerView;

    /**
     * One instance serves every item view. The position is read at click time, so it stays correct
     * after items move.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // NO_POSITION for a view that is being removed or whose position is pending, so such
            // taps are dropped.
            int position = recyclerView.getChildAdapterPosition(v);
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Setting the listener on each attach covers recycled views too. It overwrites any click
        // listener the adapter put on the item view.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Each call adds another attach listener to the list, and the one added last wins on every
     * attach.
     */
    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }
}
