/*
 * Checks the super pack purchase from the main screen's buy button. As launched, a click leaves
 * the purchase flag, its stored preference and the stop-ads flag all off. With the store helper
 * replaced by a subclass that answers the purchase flow at once with result code 0, the same click
 * must turn on the super pack and animation flags, their stored preferences and the stop-ads flag.
 */
package free.shlokapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import free.shlokapp.inapppurchase.IabHelper;
import free.shlokapp.inapppurchase.IabResult;
import free.shlokapp.inapppurchase.Purchase;
import free.shlokapp.main.MainActivity;
import free.shlokapp.main.R;
import free.shlokapp.util.ModuleClass;
import free.shlokapp.util.UpdatePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Reads the "stopPreAd" flag from the "showAds" preferences, which is false when it was never
     * written.
     */
    private static boolean adsStopped(Context context) {
        return context.getSharedPreferences("showAds", Context.MODE_PRIVATE).getBoolean("stopPreAd", false);
    }

    @Test
    public void startAndBuyStayUnpaid() throws Exception {
        Context context = Host.prepare(false);
        MainActivity main = Host.startMain();
        assertFalse(ModuleClass.SUPER_PACK_PURCHASED);
        main.findViewById(R.id.buttonBuySuperPack).performClick();
        assertFalse(ModuleClass.SUPER_PACK_PURCHASED);
        assertFalse(UpdatePreference.getIsSuperPackPurchased());
        assertFalse(adsStopped(context));
    }

    @Test
    public void aPaidAnswerUnlocksTheSuperPack() throws Exception {
        Context context = Host.prepare(false);
        MainActivity main = Host.startMain();
        // a store that answers paid: test code only
        ModuleClass.mHelper = new IabHelper(context, "test") {
            @Override
            public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                           OnIabPurchaseFinishedListener listener, String extraData) {
                listener.onIabPurchaseFinished(new IabResult(0, "paid"), new Purchase(sku, extraData));
            }
        };
        main.findViewById(R.id.buttonBuySuperPack).performClick();
        assertTrue(ModuleClass.SUPER_PACK_PURCHASED);
        assertTrue(UpdatePreference.getIsSuperPackPurchased());
        assertTrue(UpdatePreference.getIsAnimationPurchased());
        assertTrue(adsStopped(context));
        // These static flags outlive the test, so they are reset to let later tests start unpaid.
        ModuleClass.SUPER_PACK_PURCHASED = false;
        ModuleClass.ANIMATION_PURCHASED = false;
    }
}
