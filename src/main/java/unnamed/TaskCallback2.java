/*
 * Notifications BaseTask sends when a task starts, updates, succeeds, fails or is cancelled.
 */
package unnamed;

public interface TaskCallback2 {

    void onStart();

    void onUpdate(final Object payload);

    void onSuccess(final Object payload, final Object data);

    void onError(final Object payload, final int errorCode);

    void onCancel();
}
