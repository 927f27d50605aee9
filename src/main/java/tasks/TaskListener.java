/*
 * A single callback for reporting a failed background task's exception.
 */
package tasks;

/** Told when a background task fails. */
public interface TaskListener {
    void onFailure(Exception e);
}
