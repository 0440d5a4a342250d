/*
 * Built by a caller and handed to DialogManager.post, which shows the most recently registered
 * picker and gives it this event's callback.
 */
package unnamed;

/**
 * Asks DialogManager to show the colour picker and carries the callback for its answer, with the
 * number that the caller gives.
 */
public class ColorPickedEvent {
    public final int value;
    public final ColorPickerCallback callback;

    public ColorPickedEvent(int value, ColorPickerCallback callback) {
        this.value = value;
        this.callback = callback;
    }
}
