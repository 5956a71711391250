/*
 * Spec callback that receives the introduction choice: 1001, 1002 or 1003.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface IntroductionChoiceListener extends CommandMarker {

	public abstract void onChoice(int i);
}
