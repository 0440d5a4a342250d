/*
 * Links one StickerView to the edit screen. A delete removes the view from the layer and from the
 * static list. An edit makes this view the single sticker in edit mode.
 */
package unnamed;

import com.alberio.editor.carphotoframe.carphotoeditor.activity.EditActivity;

/**
 * Keeps the edit screen's sticker list and its current sticker in step with one sticker view.
 */
public class StickerOperationListener implements StickerView.OperationListener {
    public final EditActivity activity;
    public final StickerView stickerView;

    public StickerOperationListener(EditActivity activity, StickerView stickerView) {
        this.activity = activity;
        this.stickerView = stickerView;
    }

    @Override
    public void onDeleteClick() {
        // Removes the view from the layer and from EditActivity's static list, so neither keeps
        // the deleted sticker.
        activity.stickerLayout.removeView(stickerView);
        EditActivity.imageStickerViews.remove(stickerView);
        // The current sticker is cleared only when it is this one; deleting another sticker leaves
        // the current one in place.
        if (activity.currentSticker == stickerView) {
            activity.currentSticker = null;
        }
    }

    @Override
    public void onEdit() {
        // The previous sticker leaves edit mode first, so at most one sticker shows its frame and
        // handles.
        if (activity.currentSticker != null) {
            activity.currentSticker.setInEdit(false);
        }
        activity.currentSticker = stickerView;
        stickerView.setInEdit(true);
    }
}
