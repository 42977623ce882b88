package com.norsarel.mobile.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;

import com.norsarel.mobile.wallet.service.IMobiWalletServiceBinder;
import com.norsarel.mobile.wallet.service.IPrivateMobiWalletService;
import com.norsarel.mobile.wallet.service.MobiWalletService;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does Android's part for the wallet library under Robolectric (creates MobiWalletService and hands
 * its binder to bindService), and starts the wallet server stand-in, stubs/wallet_server.py.
 */
public final class WalletHost {

    public static final int PORT = 8089;

    private WalletHost() {
    }

    /** Binds MobiWalletService as Android would for a client that gives this wallet ID (or none). */
    public static IPrivateMobiWalletService bind(String walletId) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MobiWalletService.class);
        if (walletId != null) {
            intent.setData(Uri.parse(walletId));
        }
        if (app.getPackageManager().resolveService(intent, 0) == null) {
            throw new IllegalStateException("MobiWalletService is not registered in the manifest");
        }
        MobiWalletService service = Robolectric.buildService(MobiWalletService.class, intent).create().get();
        IBinder binder = service.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, MobiWalletService.class), binder);
        return (IPrivateMobiWalletService) ((IMobiWalletServiceBinder) binder).getService();
    }

    /** Starts the wallet server stand-in on PORT with the given data file; destroy() stops it. */
    public static Process startServer(String dataFile) throws Exception {
        if (listening()) {
            throw new IllegalStateException("port " + PORT + " is taken: stop the server that runs there");
        }
        Process server = new ProcessBuilder("python3", "stubs/wallet_server.py", String.valueOf(PORT), dataFile)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        await(WalletHost::listening);
        return server;
    }

    private static boolean listening() {
        try (Socket socket = new Socket("localhost", PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Collects the broadcasts of an action whose data has the given scheme. */
    public static List<Intent> receive(String action, String scheme) {
        final List<Intent> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter(action);
        filter.addDataScheme(scheme);
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        return received;
    }
}
