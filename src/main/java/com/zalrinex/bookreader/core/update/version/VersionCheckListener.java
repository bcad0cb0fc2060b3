package com.zalrinex.bookreader.core.update.version;

/** The name the settings screen uses for {@link com.zalrinex.bookreader.core.version.intf.VersionCheckListener}. */
public interface VersionCheckListener extends com.zalrinex.bookreader.core.version.intf.VersionCheckListener {
}
