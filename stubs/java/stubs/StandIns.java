/*
 * Stand-in: starts the stand-ins for the outside servers and apps that the store talks to, on this
 * machine (127.0.0.1), and points the hosts the app builds at them (system properties psstore.host
 * and psstore.port). Used by the start class and the tests.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.shadows.ShadowPackageManager;

public final class StandIns {
    private static StandInServer server;
    /** One account-service app per process: the app keeps its binding across tests; a new test (application) empties it. */
    private static AccountServiceStandIn accountService;
    private static Application accountServiceApp;

    private StandIns() {
    }

    public static synchronized StandInServer start(Application app) throws Exception {
        if (server == null) {
            server = new StandInServer();
            server.start();
        }
        registerAccountService(app);
        System.setProperty("psstore.host", "127.0.0.1");
        System.setProperty("psstore.port", String.valueOf(server.port()));
        return server;
    }

    /** Installs the account-service app, signed like this app, and answers its bind with the stand-in. */
    private static void registerAccountService(Application app) {
        if (accountService == null) {
            accountService = new AccountServiceStandIn();
        }
        if (accountServiceApp != app) {
            // a new test is a new device; a second start within a test is the app starting again
            accountService.clear();
            accountServiceApp = app;
        }
        String pkg = "com.draratro.snei.np.android.account";
        Signature signature = new Signature(new byte[] {1, 2, 3, 4});
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {signature};
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 1;
        info.signatures = new Signature[] {signature};
        pm.installPackage(info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(pkg + ".INpAccountService").setPackage(pkg), new ComponentName(pkg, pkg + ".AccountService"),
                accountService);
    }

    /**
     * Titles installed on the device before the app starts: copies stubs/data/device/psm/* (each a
     * title folder with Application/app.info) into the app's external files psm/ directory.
     */
    public static void installTitles(Application app) throws Exception {
        java.net.URL url = StandIns.class.getClassLoader().getResource("stubs/device/psm");
        java.nio.file.Path from = java.nio.file.Paths.get(url.toURI());
        java.nio.file.Path to = new java.io.File(app.getExternalFilesDir(null), "psm").toPath();
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(from)) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                java.nio.file.Path target = to.resolve(from.relativize(file).toString());
                if (java.nio.file.Files.isDirectory(file)) {
                    java.nio.file.Files.createDirectories(target);
                } else {
                    java.nio.file.Files.copy(file, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
