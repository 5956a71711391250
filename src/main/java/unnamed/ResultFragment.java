/*
 * Command without its own dialog. execute maps a spec status of 1001 to state 1 and any other
 * status to 2.
 */
package unnamed;

public final class ResultFragment extends BaseDialogCommand {

    public ResultFragment() {
        super(1320);
    }

    @Override
    protected final int execute() {
        ResultState spec = (ResultState) this.getSpec();
        int state = spec.getStatus() == 1001 ? 1 : 2;
        return state;
    }
}
