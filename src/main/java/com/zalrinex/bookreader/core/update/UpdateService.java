package com.zalrinex.bookreader.core.update;

import com.zalrinex.bookreader.core.update.version.VersionChecker;

/** The key under which {@code CoreContext} binds the version manager, one object under all its names. */
public interface UpdateService extends VersionChecker {
}
