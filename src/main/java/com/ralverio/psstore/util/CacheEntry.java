package com.ralverio.psstore.util;

/**
 * Descriptor of one managed cache object: where it is stored, its
 * current version and the version stored on the previous launch.
 */
public final class CacheEntry {
    /** storage kind: 0 shared preferences file, 1 database file,
     *  2 cache directory. Driven by the switch in
     *  {@code CacheMigrator.deleteStaleFiles}. */
    public int kind;

    /** current version of this object. */
    public int version;

    /** version stored in PreferenceManager, -1 if none. */
    public int storedVersion;

    /** file name under {@code shared_prefs/} or {@code databases/}. */
    public String path;

    /** PreferenceManager key that records this entry's version. */
    public String key;

    /** true if the stored version is greater than the current version. */
    public boolean changed;

    /**
     * Construct a managed-cache descriptor.
     *
     * @param kind    0 shared preferences, 1 database, 2 cache directory
     * @param version current version of this object.
     * @param path    file name for kinds 0 and 1
     *                (relative to {@code shared_prefs/} or
     *                {@code databases/}); may be {@code null}
     *                for kind 2.
     * @param key     key into PreferenceManager that records this entry's
     *                version - persisted across launches.
     */
    public CacheEntry(final int kind, final int version,
                      final String path, final String key) {
        // storedVersion starts at -1 and changed at false until markStaleEntries fills them from
        // the saved preferences.
        this.kind        = kind;
        this.version     = version;
        // -1 is the same sentinel markStaleEntries uses for a missing key, so an entry never
        // examined looks like a first install.
        this.storedVersion = -1;
        this.path        = path;
        this.key         = key;
        this.changed     = false;
    }
}
