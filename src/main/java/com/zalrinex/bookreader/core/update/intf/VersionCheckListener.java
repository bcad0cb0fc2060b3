package com.zalrinex.bookreader.core.update.intf;

/** The name the my tab uses for {@link com.zalrinex.bookreader.core.version.intf.VersionCheckListener}. */
public interface VersionCheckListener extends com.zalrinex.bookreader.core.version.intf.VersionCheckListener {
}
