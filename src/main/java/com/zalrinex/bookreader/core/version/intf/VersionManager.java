package com.zalrinex.bookreader.core.version.intf;

/** Asks the server for the latest version and tells every listener, once per check. */
public interface VersionManager {
    void addListener(VersionCheckListener listener);

    void removeListener(VersionCheckListener listener);

    void checkVersion(int type);
}
