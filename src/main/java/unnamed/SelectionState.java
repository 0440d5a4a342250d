/*
 * Static fields, so the selection outlives every adapter and activity instance for the life of the
 * process.
 */
package unnamed;

/**
 * The font strip's selection, shared between FontAdapter and Edit_Text: -1 when nothing is
 * selected.
 */
public final class SelectionState {
    public static int selectedPosition = -1;
    public static int lastPosition = -1;

    private SelectionState() {
    }
}
