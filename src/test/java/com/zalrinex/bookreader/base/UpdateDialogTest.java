package com.zalrinex.bookreader.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.version.VersionBean;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    private static VersionBean answer(int updatetype) {
        VersionBean bean = new VersionBean();
        bean.setUpdatetype(updatetype);
        bean.setVersion_name("2.0");
        return bean;
    }

    private static CommonActivity startMain() {
        UserPrefs.saveSelectedSex(1);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void anOptionalUpdateIsOfferedAtStartOnceADay() {
        startMain().versionCheckListener.onVersionChecked(answer(2), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_cancel_tv).getVisibility());
        startMain().versionCheckListener.onVersionChecked(answer(2), 1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aForcedUpdateIsOfferedEveryTimeWithNoWayOut() {
        for (int i = 1; i <= 2; i++) {
            startMain().versionCheckListener.onVersionChecked(answer(1), 1);
            assertEquals(i, ShadowDialog.getShownDialogs().size());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.update_cancel_tv).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anAnswerForAnotherRequesterOrNoAnswerShowsNothing() {
        CommonActivity main = startMain();
        main.versionCheckListener.onVersionChecked(answer(1), 2);
        main.versionCheckListener.onVersionChecked(null, 1);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
