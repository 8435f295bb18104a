package logging.log;

import timber.log.Timber;

/**
 * The one logging facade of the project: a thin wrapper over Timber, so what is logged goes to the
 * trees planted in Timber (none in a release build).
 */
public class Logger {

    /**
     * Private, so the class is used only through its static methods.
     */
    private Logger() {
    }

    /**
     * Sets a one-time tag for the next log call on this thread.
     */
    public static void tag(String tag) {
        Timber.tag(tag);
    }

    public static void d(String message) {
        Timber.d(message);
    }

    /**
     * Same as d: debug level.
     */
    public static void log(String message) {
        Timber.d(message);
    }

    public static void warn(String message) {
        Timber.w(message);
    }

    /**
     * log(Throwable), error, logError and logException all log at error level through Timber.e.
     */
    public static void log(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void error(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logError(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
    }
}
