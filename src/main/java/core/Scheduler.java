package core;

/**
 * Switches of the request scheduler.
 */
public final class Scheduler {

    /** Prints the details of ordering errors. */
    public static boolean debug = false;

    private Scheduler() {
    }
}
