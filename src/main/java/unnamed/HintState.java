/*
 * Spec contract that HintFragment casts to; getStatus equal to 1003 is the only value that shows
 * the hint dialog.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface HintState extends CommandMarker {
   int getStatus();
}
