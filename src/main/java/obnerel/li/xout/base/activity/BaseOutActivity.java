package obnerel.li.xout.base.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the out-of-app pages: a page names itself (its tag) and may give its layout, which is
 * set before it sets itself up; a page that sets its own layout gives 0.
 */
public abstract class BaseOutActivity extends Activity {

    protected abstract String getPageTag();

    protected abstract int getLayoutId();

    protected abstract void onInit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        onInit();
    }
}
