/*
 * Puts the pay DAO behind blocking calls. Each database method submits a task to the single worker
 * and waits on it, so calls finish in the order they were submitted. record and isFiltered never
 * touch the database: record keeps per-product counts in LocalStore.
 */
package order;

import com.talrivel.room.JAMAppDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import core.MainThreadExecutor;
import util.LocalStore;

/**
 * The orders kept in the database's pay table, for billing. Room refuses the main thread, where
 * billing's callbacks come, so every call runs in turn on one worker thread and the caller waits
 * for its answer.
 */
public class OrderStore {
    /**
     * One thread, so the database tasks never overlap and each sees the writes of the tasks before
     * it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Fetched inside each worker task through the activity delegate's Application, so the lookup
     * itself also runs off the caller's thread.
     */
    private JAMAppDatabase database() {
        return JAMAppDatabase.getInstance(MainThreadExecutor.getActivityDelegate().getApplication());
    }

    /**
     * An interrupt or a task that throws becomes an unchecked IllegalStateException that wraps it,
     * so any DAO failure reaches the caller as that exception.
     */
    private <T> T call(Callable<T> task) {
        try {
            return worker.submit(task).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    // Opens the database before billing starts
    public void init() {
        // Asking for the writable database makes Room open it now rather than on the first order
        // lookup.
        call(() -> database().getOpenHelper().getWritableDatabase());
    }

    public boolean hasOrder(String orderId) {
        return call(() -> database().getPayDao().exists(orderId));
    }

    public OrderRecord getOrder(String orderId) {
        return call(() -> database().getPayDao().findByOrderId(orderId));
    }

    public void saveOrder(String orderId, String payId, String productId) {
        call(() -> {
            database().getPayDao().insert(new OrderRecord(orderId, payId, productId));
            return null;
        });
    }

    // Counts the purchases of each product
    public void record(String productId) {
        // The count is read and then written with no lock. A missing key reads as 0 through
        // getInt's default, so the first record of "gem" stores 1 under "NF_bought_gem".
        LocalStore.putInt("NF_bought_" + productId, LocalStore.getInt("NF_bought_" + productId) + 1);
    }

    // No revenue is filtered out in this build: every paid order is kept and tracked
    public boolean isFiltered() {
        return false;
    }
}
