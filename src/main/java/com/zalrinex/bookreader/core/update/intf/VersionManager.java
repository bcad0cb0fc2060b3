package com.zalrinex.bookreader.core.update.intf;

/** The name the my tab uses for {@link com.zalrinex.bookreader.core.version.intf.VersionManager}. */
public interface VersionManager extends com.zalrinex.bookreader.core.version.intf.VersionManager {
}
