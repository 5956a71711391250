/*
 * Counter that StepCmd reads and advances, with current running up to total.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface StepModel extends CommandMarker {
	
	public int getTotal();
	
	public void setCurrent(int step);
	
	public int getCurrent();
}
