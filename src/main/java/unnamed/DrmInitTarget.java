package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

/**
 * Spec for DrmInitCommand; getTarget gives the content key that is checked.
 */
public interface DrmInitTarget extends CommandMarker {
    /**
     * Gets the target.
     *
     * @return target
     */
    public String getTarget();

    /**
     * Sets the installed flag.
     *
     * @param valid whether installed or not
     */
    public void setInstalled(boolean valid);
}
