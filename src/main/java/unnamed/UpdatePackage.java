/*
 * Holds one package entry from a version listing: its version bounds, download location, checksum
 * and size, plus a map from other package names to the minimum version this package needs of them.
 * After construction, resolveDependencies turns that name map into a tree of copied UpdatePackage
 * objects in dependents, each carrying in requiredVersion the version its parent asks for. While
 * terminated is set, the version and download getters return -1 or null instead of the stored
 * values. Copies made by clone share the final fields and the dependencies map but get their own
 * dependents list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UpdatePackage implements Cloneable {

    /**
     * Keys are package names and values Integer minimum versions; insertion order is kept, so
     * dependents are resolved in the order the listing declared them.
     */
    private final LinkedHashMap dependencies = new LinkedHashMap();

    /**
     * Not final because deepCopy gives each copy a fresh list; filled only by resolveDependencies.
     */
    private ArrayList dependents = new ArrayList();

    private final boolean terminated;
    private final String name;
    private final String infoUrl;
    private final int minSupportedVersion;
    private final int latestVersion;
    private final String appUrl;
    private final String md5;
    private final long size;
    /**
     * Set on a copy by its parent's resolveDependencies; 0 means no parent requirement, so
     * getMinSupportedVersion falls back to minSupportedVersion.
     */
    private int requiredVersion = 0;
    
    // Lazily computed hash code; 0 means not computed yet.
    private int cachedHash = 0;

    UpdatePackage(String name, boolean terminated, String infoUrl,
            int minSupportedVersion, int latestVersion, String appUrl,
            String md5, long size, LinkedHashMap dependencies) {
        super();
        this.name = name;
        this.terminated = terminated;
        this.infoUrl = infoUrl;
        this.minSupportedVersion = minSupportedVersion;
        this.latestVersion = latestVersion;
        this.appUrl = appUrl;
        this.md5 = md5;
        this.size = size;
        // A null map leaves dependencies empty; entries are copied into this object's own map
        // rather than keeping the caller's map.
        if (dependencies != null) {
            this.dependencies.putAll(dependencies);
        }
    }

    /**
     * Object.clone copies fields shallowly, so the dependents list is replaced and each dependent
     * is copied recursively; a copy's tree can then be extended without touching the original.
     */
    private UpdatePackage deepCopy() {
        UpdatePackage inst = null;

        try {
            inst = (UpdatePackage) super.clone();
        } catch (CloneNotSupportedException e) {
            // ignore. will not be called.
        }

        // Only reachable if clone threw, which implementing Cloneable prevents.
        if (inst == null) {
            return null;
        }

        inst.dependents = new ArrayList();
        for (Iterator iter = dependents.iterator(); iter.hasNext();) {
            UpdatePackage dependent = (UpdatePackage) iter.next();
            UpdatePackage copy = dependent.deepCopy();
            inst.dependents.add(copy);
        }

        return inst;
    }

    public final String getName() {
        return name;
    }

    /**
     * For each declared dependency that dict contains, adds a deep copy that resolves its own
     * dependencies against the same dict and records the version this package requires; names
     * missing from dict are skipped. Example: if A needs B at 5 and B needs C at 2, A's dependents
     * holds a B copy with requiredVersion 5, whose dependents holds a C copy with requiredVersion
     * 2.
     */
    final void resolveDependencies(LinkedHashMap dict) {
        for (Iterator iter = dependencies.entrySet().iterator(); iter
                .hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            UpdatePackage packge = (UpdatePackage) dict.get(entry.getKey());
            if (packge != null) {
                // Copying per parent means a package needed by two parents becomes two objects,
                // each with its own requiredVersion.
                UpdatePackage copy = packge.deepCopy();
                copy.resolveDependencies(dict);
                copy.requiredVersion = ((Integer) entry.getValue())
                        .intValue();
                dependents.add(copy);
            }
        }
    }

    public final boolean isTerminated() {
        return terminated;
    }

    public final String getInfoUrl() {
        return infoUrl;
    }

    public final Object clone() {
        return deepCopy();
    }

    /**
     * -1 marks a terminated package, which VersionChecker.parsePackage relies on when validating.
     * Otherwise the stricter of the two bounds wins: own minimum 3 and parent requirement 5 gives
     * 5.
     */
    public final int getMinSupportedVersion() {
        if (terminated) {
            return -1;
        }
        return Math.max(minSupportedVersion, requiredVersion);
    }

    public final int getLatestVersion() {
        return terminated ? -1 : latestVersion;
    }

    /**
     * Compares the stored fields directly, not through the masking getters, so terminated packages
     * still compare their versions and URLs; requiredVersion counts, dependents does not.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UpdatePackage)) {
            return false;
        }
        UpdatePackage other = (UpdatePackage) obj;
        if (md5 == null) {
            if (other.md5 != null) {
                return false;
            }
        } else if (!md5.equals(other.md5)) {
            return false;
        }
        if (size != other.size) {
            return false;
        }
        if (appUrl == null) {
            if (other.appUrl != null) {
                return false;
            }
        } else if (!appUrl.equals(other.appUrl)) {
            return false;
        }
        if (dependencies == null) {
            if (other.dependencies != null) {
                return false;
            }
        } else if (!dependencies.equals(other.dependencies)) {
            return false;
        }
        if (infoUrl == null) {
            if (other.infoUrl != null) {
                return false;
            }
        } else if (!infoUrl.equals(other.infoUrl)) {
            return false;
        }
        if (latestVersion != other.latestVersion) {
            return false;
        }
        if (minSupportedVersion != other.minSupportedVersion) {
            return false;
        }
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        if (requiredVersion != other.requiredVersion) {
            return false;
        }
        if (terminated != other.terminated) {
            return false;
        }
        return true;
    }

    public final String getAppUrl() {
        return terminated ? null : appUrl;
    }

    public final String getMd5() {
        return terminated ? null : md5;
    }

    public final ArrayList getDependents() {
        return dependents;
    }

    /**
     * Uses the same fields as equals, so equal packages get equal hashes.
     */
    public final int hashCode() {
        // A computed hash that happens to be 0 is recomputed on every call.
        if (cachedHash != 0) {
            return cachedHash;
        }

        final int prime = 31;
        int result = prime + ((md5 == null) ? 0 : md5.hashCode());
        result = prime * result + (int) (size ^ (size >>> 32));
        result = prime * result + ((appUrl == null) ? 0 : appUrl.hashCode());
        result = prime * result
                + ((dependencies == null) ? 0 : dependencies.hashCode());
        result = prime * result + ((infoUrl == null) ? 0 : infoUrl.hashCode());
        result = prime * result + latestVersion;
        result = prime * result + minSupportedVersion;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + requiredVersion;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (terminated ? 1231 : 1237);

        cachedHash = result;
        return result;
    }
}
