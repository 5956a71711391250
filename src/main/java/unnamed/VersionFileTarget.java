package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.util.VersionFile;

/**
 * Spec for LoadVersionFileCommand; setVersionFile is called from the loader thread, not the main
 * thread.
 */
public interface VersionFileTarget extends CommandMarker {

    /**
     * Gets the version file path.
     *
     * @return version file path
     */
    public String getFilePath();

    /**
     * Checks whether the version file is already loaded.
     *
     * @return true when the version file is ready, false otherwise
     */
    public boolean isVersionLoaded();

    /**
     * Stores the loaded version file.
     *
     * @param versionFile the loaded version file
     */
    public void setVersionFile(VersionFile versionFile);

}
