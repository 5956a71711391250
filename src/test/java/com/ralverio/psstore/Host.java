package com.ralverio.psstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ralverio.psstore.ui.library.db.LibraryDBService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The host's part that Robolectric leaves out: it creates the app's own service when the app binds
 * it, and hands the intents the app starts it with to onStartCommand, as Android would.
 */
public final class Host {
    private static ServiceController<LibraryDBService> library;
    private static int startId;

    private Host() {
    }

    public static void start(Application app) {
        library = Robolectric.buildService(LibraryDBService.class).create();
        Intent bind = new Intent(app, LibraryDBService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LibraryDBService.class), library.get().onBind(bind));
    }

    /** Delivers started-service intents and runs the main looper until it is idle. */
    public static void settle(Application app) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (library != null && started.getComponent() != null
                        && LibraryDBService.class.getName().equals(started.getComponent().getClassName())) {
                    library.withIntent(started).startCommand(0, ++startId);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
