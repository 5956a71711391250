/*
 * Advances StepModel's counter by one per run, returning 1 while steps remain and 2 once it
 * reaches the total.
 */
package unnamed;

/**
 * 複数ステップの実行時に進捗を数えるためのコマンドです。
 */
public class StepCmd extends BaseCommand {

    private static final String TAG = StepCmd.class.getSimpleName();

    public StepCmd(int requestCode) {
        super(requestCode);
    }

    @Override
    protected final int execute() {
    	getCommandId();
    	final StepModel spec = (StepModel)getSpec();
    	final int total = spec.getTotal();
    	final int current = spec.getCurrent();
    	// Example: total 3 and current 2 store 3 and return 1; the next run returns 2.
    	if (current < total) {
    		spec.setCurrent(current + 1);
    		return 1;
    	}
    	return 2;
    }
}
