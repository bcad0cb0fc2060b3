package com.zalrinex.bookreader.core.update.version;

import com.zalrinex.bookreader.core.update.intf.VersionManager;

/** The name the settings screen uses for the version manager. */
public interface VersionChecker extends VersionManager {
}
