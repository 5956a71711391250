/*
 * Start and stop hooks shared by presenters and views.
 */
package unnamed;

public interface Lifecycle {

    void onStart2();

    void onStop2();
}
