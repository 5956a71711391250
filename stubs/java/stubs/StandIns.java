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
                new Intent(pkg + ".INpAccountService"), new ComponentName(pkg, pkg + ".AccountService"),
                new AccountServiceStandIn());
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
