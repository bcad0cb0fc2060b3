package obnerel.li.cache.intf;

/** The name the my tab uses for the cache cleaner, {@link obnerel.li.network.cache.CacheManager}. */
public interface CacheCleaner {
    void clear();
}
