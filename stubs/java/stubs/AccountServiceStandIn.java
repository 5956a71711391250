/*
 * Stand-in for the outside account-service app (package com.draratro.snei.np.android.account) that
 * NpAccountManager binds: a binder that keeps the saved account session and profile in memory and
 * answers the load requests with them. StandIns registers it with Robolectric as that app's
 * AccountService, signed like this app.
 */
package stubs;

import android.os.Bundle;
import android.os.RemoteException;

import com.draratro.snei.np.android.account.INpAccountServiceCallback;
import com.draratro.snei.np.android.account.INpAccountServiceStub;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountServiceStandIn extends INpAccountServiceStub {
    private static final int SAVE_ACCOUNT = -2004877305;
    private static final int UPDATE_ACCOUNT = -2004877304;
    private static final int LOAD_ACCOUNT = -2004877306;
    private static final int SAVE_SESSION = -2004877310;
    private static final int UPDATE_SESSION = -2004877309;
    private static final int LOAD_SESSION = -2004877311;

    private final AtomicInteger ids = new AtomicInteger();
    /** Saved data by kind ("account", "session"). */
    private final Map<String, String> saved = new HashMap<>();

    public AccountServiceStandIn() {
        attachInterface(this, "com.draratro.snei.np.android.account.INpAccountService");
    }

    @Override
    public int sendRequest(final Bundle request, final INpAccountServiceCallback callback) {
        final int id = ids.incrementAndGet();
        final Bundle response = new Bundle();
        response.putInt("HC8", id);
        response.putInt("qmR", 0);
        int op = request.getInt("PR2");
        Bundle payload = request.getBundle("Gbf");
        synchronized (saved) {
            if (op == SAVE_ACCOUNT || op == UPDATE_ACCOUNT) {
                saved.put("account", payload.getString("rDt"));
            } else if (op == SAVE_SESSION || op == UPDATE_SESSION) {
                saved.put("session", payload.getString("rDt"));
            } else if (op == LOAD_ACCOUNT || op == LOAD_SESSION) {
                String data = saved.get(op == LOAD_ACCOUNT ? "account" : "session");
                Bundle reply = new Bundle();
                if (data != null) {
                    reply.putString("rDt", data);
                }
                response.putBundle("saV", reply);
            }
        }
        // The client stores the request id only after this call returns, so the answer comes from
        // another thread, as a remote service's would.
        new Thread(() -> {
            try {
                callback.onResult(request, response);
            } catch (RemoteException e) {
                // the client is gone
            }
        }).start();
        return id;
    }

    /** Forgets the saved account and session (a device where the account app holds nothing yet). */
    void clear() {
        synchronized (saved) {
            saved.clear();
        }
    }

    @Override
    public void setState(int state) {
    }

    @Override
    public void shutdown() {
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }
}
