package com.zalrinex.bookreader.core.version.intf;

import com.zalrinex.bookreader.bean.version.VersionBean;

/**
 * Hears every version check. type is the requester given to checkVersion (1 start-up, 2 the my
 * tab, 3 settings), so each listener reacts to its own; bean is null when the check failed.
 */
public interface VersionCheckListener {
    void onVersionChecked(VersionBean bean, int type);
}
