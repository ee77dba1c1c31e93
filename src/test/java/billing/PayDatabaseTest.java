package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.talrivel.jni.JAMJniService;
import com.talrivel.room.JAMAppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import core.MainThreadExecutor;
import host.GameHost;

@RunWith(RobolectricTestRunner.class)
public class PayDatabaseTest {

    // The database opens on a fresh install and keeps its pay rows across a restart of the app
    @Test
    public void payRowsOutliveARestart() throws Exception {
        BillingClient.addStandInProduct("com.brarevan.game.coins_100", "inapp", "$0.99", 990000, "USD");
        GameHost.start();
        GameHost.idle(1500);
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("jam_basic-data.db").exists());
        BillingClient.payNextFlow("GPA.5555-6666-7777-88888");
        JAMJniService.toPay(1, 0);
        GameHost.idle(1500);
        Field instance = JAMAppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ((JAMAppDatabase) instance.get(null)).close();
        instance.set(null, null); // a restart: the app's getInstance opens the file again
        assertEquals("1", MainThreadExecutor.orders().getOrder("GPA.5555-6666-7777-88888").payId);
    }
}
