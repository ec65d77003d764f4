package messenger.facebook.messenger.messanger.messager.mesenger.utils;

/**
 * Span sizes for the ad grids: the last item takes whatever its row leaves free.
 *
 */
public class StateCalculator {

    /**
     * The span of the item at the 1-based position in a three-column grid.
     */
    public static int threeColumnSpanSize(int lastRowCount, int position, int itemCount) {
        // lastRowCount 1 yields 3 and lastRowCount 2 yields 2, but only when position equals
        // itemCount. Everything else yields 1.
        int spanSize = 1;
        if (lastRowCount == 1) {
            if (position == itemCount) {
                spanSize = 3;
            }
        } else if (lastRowCount == 2 && position == itemCount) {
            spanSize = 2;
        }
        return spanSize;
    }

    public static int twoColumnSpanSize(int lastRowCount, int position, int itemCount) {
        // Returns 2 only for lastRowCount 1 at the last position, otherwise 1.
        return lastRowCount == 1 && position == itemCount ? 2 : 1;
    }

}
