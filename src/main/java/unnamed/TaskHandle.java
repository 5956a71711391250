/*
 * The minimal view of a task that the registry needs: its id and cancel.
 */
package unnamed;

interface TaskHandle {

    int getId();

    void cancel();
}
