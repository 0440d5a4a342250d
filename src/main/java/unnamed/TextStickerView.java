/*
 * Adds nothing to StickerView but a constructor; text stickers are of this type and the edit
 * screen keeps them in their own list.
 */
package unnamed;

import android.content.Context;

/**
 * A text sticker on the edit screen's sticker layer: the bitmap of a text made on the text screen,
 * moved, resized, rotated and deleted as any sticker.
 */
public class TextStickerView extends StickerView {
    public TextStickerView(Context context) {
        super(context);
    }
}
