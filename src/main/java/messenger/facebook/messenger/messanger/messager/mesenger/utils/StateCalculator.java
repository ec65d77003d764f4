package messenger.facebook.messenger.messanger.messager.mesenger.utils;

/**
 * Utils to help calculate the state of the three states
 *
 */
public class StateCalculator {

    /**
     * According to the current state, get the displaying state.
     */
    public static int computeState(int appType, int state, int clickState) {
        // appType 1 yields 3 and appType 2 yields 2, but only when state equals clickState.
        // Everything else yields 1.
        int type = 1;
        if (appType == 1) {
            if (state == clickState) {
                type = 3;
            }
        } else if (appType == 2 && state == clickState) {
            type = 2;
        }
        return type;
    }

    public static int computeAlternateState(int appType, int state, int clickState) {
        // Returns 2 only for appType 1 with a matching state, otherwise 1.
        return appType == 1 && state == clickState ? 2 : 1;
    }

}
