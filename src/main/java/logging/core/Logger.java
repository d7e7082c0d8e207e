package logging.core;

import android.util.Log;

/**
 * The app's logger. Messages go to the planted tree; before a tree is planted they are dropped.
 */
public class Logger {
    private static LogTree tree;

    public static void plant(LogTree logTree) {
        tree = logTree;
    }

    public static void debug(String message) {
        log(Log.DEBUG, message);
    }

    public static void error(String message) {
        log(Log.ERROR, message);
    }

    public static void error(String message, String detail) {
        log(Log.ERROR, message + ": " + detail);
    }

    private static void log(int priority, String message) {
        if (tree != null)
            tree.log(priority, message);
    }

    /**
     * Writes each message to android.util.Log.
     */
    public static class LogTree {
        public void log(int priority, String message) {
            Log.println(priority, "learn", String.valueOf(message));
        }
    }
}
