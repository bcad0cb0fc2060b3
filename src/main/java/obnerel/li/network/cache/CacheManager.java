/*
 * Empties the internal and external cache folders by walking each one depth-first and deleting
 * children before their parent; the two top folders themselves remain.
 */
package obnerel.li.network.cache;

import android.content.Context;

import java.io.File;

import obnerel.li.AppContextProvider;
import obnerel.li.cache.intf.CacheCleaner;

/** Clears the app's cache: every file in its internal and external cache folders, images included. */
public class CacheManager implements CacheCleaner {

    public void clearCache() {
        Context context = AppContextProvider.getContext();
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    @Override
    public void clear() {
        clearCache();
    }

    private static void deleteContents(File dir) {
        // A missing folder (external storage can be absent) or a plain file lists as null, which
        // ends the recursion.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            // The delete result is ignored, so a file that can't be removed is skipped silently.
            file.delete();
        }
    }
}
