/*
 * Checks the pay screen and the pay manager under Robolectric. The first test starts PayActivity
 * from a plain host activity and taps pay. It then expects the unpaid toast, a finishing screen,
 * and both pay events among the analytics agent's records. The second test sets a static paid
 * field by reflection and sets it back to false in a finally block. It drives PayManager directly
 * through a listener that feeds each result back into handleResult.
 */
package com.zalrinex.bookreader.main.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.a.a.f.b;
import com.umeng.analytics.MobclickAgent;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.pay.manager.PayListener;
import com.zalrinex.bookreader.core.pay.manager.PayManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void weChatPayAnswersUnpaidAndTheScreenFinishesWithTheFailure() {
        Activity host = Robolectric.setupActivity(Activity.class);
        PayActivity.start(host, "order1", "30", "vip", "store", "Month VIP");
        Intent intent = shadowOf(host).getNextStartedActivity();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // the extras' keys are hidden strings, all "" here, so every field reads the last one put
        assertEquals("Month VIP", ((TextView) pay.findViewById(R.id.tv_vip_type)).getText().toString());

        pay.findViewById(R.id.tv_pay).performClick();
        // The click's work is posted, so the main looper is drained before the toast and the
        // finish state are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("unpaid", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        List<String> events = new ArrayList<>();
        // Only the record ids are kept; the check needs both pay_order and pay_type, in any order.
        for (MobclickAgent.Record record : MobclickAgent.getRecords()) {
            events.add(record.id);
        }
        assertTrue(events.contains("pay_order") && events.contains("pay_type"));
    }

    @Test
    public void withTheTestOnlyPaidSwitchTheOrderEndsPaid() throws Exception {
        // The field is static, so it is set on a null target; it stays true for whatever runs next
        // unless the finally block resets it.
        Field paid = b.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(null, true);
        try {
            PayManager payManager = CoreContext.getServices().getService(PayManager.class);
            List<String> finished = new ArrayList<>();
            // onPayResult hands the type straight to handleResult, and that call must end in
            // onPayFinish. The expected string records success true, amount 30 and type wechat.
            payManager.setListener(new PayListener() {
                @Override
                public void onPayResult(String resultStatus, String message, int type) {
                    payManager.handleResult(type);
                }

                @Override
                public void onPayFinish(boolean success, String amount, String typeStr) {
                    finished.add(success + " " + amount + " " + typeStr);
                }
            });
            // The amount 30 is passed here and to payWechat, and the finish callback must report
            // it back.
            payManager.setProduct("vip", "30");
            payManager.payWechat("order1", "vip", "30", Robolectric.setupActivity(Activity.class));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("[true 30 wechat]", finished.toString());
        } finally {
            paid.set(null, false);
        }
    }
}
