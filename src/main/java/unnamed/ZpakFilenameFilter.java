/*
 * Directory-listing filter that keeps file names ending in '.zpak', matched case-sensitively.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class ZpakFilenameFilter implements FilenameFilter {
    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    ZpakFilenameFilter(byte b) {
        this();
    }

    private ZpakFilenameFilter() {
    }

    @Override
    public final boolean accept(File dir, String filename) {
        if (new File(filename).isDirectory()) {
            return false;
        }
        return filename.endsWith(".zpak");
    }
}
