/*
 * Keeps the edit screen's text sticker state in line with one TextStickerView's delete and edit
 * callbacks. Delete takes the view off the sticker layout and out of the static text sticker list.
 * It clears the current text sticker only when that sticker is this one. Edit moves the in-edit
 * mark from the current text sticker to this one.
 */
package unnamed;

import com.alberio.editor.carphotoframe.carphotoeditor.activity.EditActivity;

/**
 * Keeps the edit screen's text sticker list and its current text sticker in step with one text
 * sticker view.
 */
public class TextStickerOperationListener implements StickerView.OperationListener {
    public final EditActivity activity;
    public final TextStickerView textStickerView;

    public TextStickerOperationListener(EditActivity activity, TextStickerView textStickerView) {
        this.activity = activity;
        this.textStickerView = textStickerView;
    }

    @Override
    public void onDeleteClick() {
        activity.stickerLayout.removeView(textStickerView);
        EditActivity.textStickerViews.remove(textStickerView);
        if (activity.currentTextSticker == textStickerView) {
            activity.currentTextSticker = null;
        }
    }

    @Override
    public void onEdit() {
        // The current text sticker is null before any is chosen and after the current one is
        // deleted.
        if (activity.currentTextSticker != null) {
            activity.currentTextSticker.setInEdit(false);
        }
        activity.currentTextSticker = textStickerView;
        textStickerView.setInEdit(true);
    }
}
