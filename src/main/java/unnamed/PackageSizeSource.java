/*
 * Spec giving CheckPackageSizeCommand the package size that is tested against the mobile download
 * limit.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface PackageSizeSource extends CommandMarker {

	public abstract long getPackageSize();

}
