package obnerel.li.utils;

import android.content.Context;

import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.util.UserInfoHelper;

/** Another name for {@link obnerel.li.util.DeviceUtils}, with the signed-in user's id. */
public class DeviceUtils extends obnerel.li.util.DeviceUtils {

    /** The signed-in user's id, else the device id. */
    public static String getUserId(Context context) {
        UserInfo user = UserInfoHelper.getUserInfo();
        return user != null && user.getId() != null ? user.getId() : getDeviceId(context);
    }
}
