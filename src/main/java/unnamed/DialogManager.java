/*
 * Process-wide singleton holding one reference, which ColorPickerDialog's constructor sets. post
 * shows that dialog for the event's callback.
 */
package unnamed;

/**
 * Shows the colour picker created last when an event is posted, and sends its answer to the
 * event's callback.
 */
public final class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();
    /**
     * Holds only one dialog. Nothing ever clears it, so a dialog that has already closed is shown
     * again by the next post.
     */
    private ColorPickerDialog lastDialog;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    void register(ColorPickerDialog dialog) {
        lastDialog = dialog;
    }

    public void post(ColorPickedEvent event) {
        // A post made before any picker has been built does nothing, and its callback is never
        // called.
        if (lastDialog != null) {
            lastDialog.showFor(event.callback);
        }
    }
}
