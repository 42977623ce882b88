/*
 * Runs wallet W1's identifier operations against the HTTP wallet server, which is started from a
 * data file for each test and destroyed after it. The asynchronous service calls hand each result
 * to a callback that records its thread and puts the result in a one-slot queue. answer() takes
 * that result with a ten-second limit, so each step issues one call and waits for its answer
 * before the next. The second test uses HttpJsonWallet directly for the deprecated removal by type
 * and value.
 */
package com.norsarel.mobile.wallet.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norsarel.mobile.wallet.WalletHost;
import com.norsarel.mobile.wallet.domain.Identifier;
import com.norsarel.mobile.wallet.net.HttpJsonWallet;
import com.norsarel.mobile.wallet.service.result.IServiceDataResult;
import com.norsarel.mobile.wallet.service.result.IServiceResult;
import com.norsarel.mobile.wallet.service.result.IServiceResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdentifiersTest {

    private Process server;
    private IPrivateMobiWalletService wallet;
    /**
     * Capacity one: add() throws if a second result arrives while one is still waiting to be
     * taken.
     */
    private final BlockingQueue<IServiceResult> results = new ArrayBlockingQueue<>(1);
    /**
     * Callbacks add to this list from their own threads while the test thread reads it, hence a
     * thread-safe list.
     */
    private final List<Thread> workers = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        server = WalletHost.startServer("src/test/resources/wallet/v1.json");
        wallet = WalletHost.bind("W1");
    }

    @After
    public void stop() {
        server.destroy();
    }

    /** Takes the result, and the thread that delivered it. */
    private <T extends IServiceResult> IServiceResultCallback<T> callback() {
        return result -> {
            // Recording the delivering thread lets the test later check that each operation's
            // thread has ended.
            workers.add(Thread.currentThread());
            results.add(result);
        };
    }

    private IServiceResult answer() throws InterruptedException {
        // poll returns null when nothing arrives within ten seconds, which is turned into a
        // failure here.
        IServiceResult result = results.poll(10, TimeUnit.SECONDS);
        if (result == null) {
            throw new AssertionError("no callback");
        }
        return result;
    }

    private List<Identifier> retrieve() throws InterruptedException {
        wallet.retrieveIdentifiers(callback());
        // retrieveIdentifiers delivers a data result carrying the identifier list, so the
        // unchecked cast is expected to hold.
        @SuppressWarnings("unchecked")
        IServiceDataResult<List<Identifier>> result = (IServiceDataResult<List<Identifier>>) answer();
        // The result message is the assertion text, so a failed retrieval shows its reason.
        assertTrue(result.getMessage(), result.isSuccessful());
        return result.getData();
    }

    @Test
    public void identifiersAreRetrievedAddedAndRemovedOnTheServer() throws Exception {
        assertTrue(retrieve().isEmpty());

        wallet.addIdentifier("email", "amal@example.com", callback());
        assertEquals("Identifier Added", answer().getMessage());
        List<Identifier> identifiers = retrieve();
        assertEquals(1, identifiers.size());
        Identifier added = identifiers.get(0);
        assertEquals("email", added.getType());
        assertEquals("amal@example.com", added.getValue());
        // A newly added identifier comes back from the server as not yet verified.
        assertFalse(added.isVerified());

        wallet.removeIdentifier(added.getId(), callback());
        assertTrue(answer().isSuccessful());
        assertTrue(retrieve().isEmpty());

        // An id the server doesn't know fails.
        wallet.removeIdentifier(added.getId(), callback());
        IServiceResult unknown = answer();
        assertFalse(unknown.isSuccessful());
        // The message carries the server's 404 status for the id it no longer has.
        assertEquals("HttpResponse status was not OK: 404", unknown.getMessage());

        // Each operation's thread ends after its callback.
        assertEquals(6, workers.size());
        // Six operations ran: three retrievals, one add and two removals. Each thread gets up to
        // ten seconds to finish before it must be dead.
        for (Thread worker : workers) {
            worker.join(10000);
            assertFalse(worker.getName(), worker.isAlive());
        }
    }

    @Test
    @SuppressWarnings("deprecation")
    public void deprecatedRemovalFindsTheIdentifierByTypeAndValue() throws Exception {
        // The client talks to the same server and wallet address as the bound service, with an
        // empty options map.
        HttpJsonWallet remote = new HttpJsonWallet(RuntimeEnvironment.getApplication(), wallet.getWalletAddress(),
                new HashMap<String, Object>());
        assertTrue(remote.addIdentifier("phone", "555").isSuccessful());
        // A value differing in one digit matches no identifier of that type, so nothing is
        // removed.
        assertEquals("Identifier not Found", remote.removeIdentifierWithValue("phone", "556").getMessage());
        assertTrue(remote.removeIdentifierWithValue("phone", "555").isSuccessful());
        // Retrieving through the service confirms that the direct removal reached the server.
        assertTrue(retrieve().isEmpty());
    }
}
