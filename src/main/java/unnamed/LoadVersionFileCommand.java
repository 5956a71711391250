/*
 * Returns 1 when the VersionFileTarget already has its file. Otherwise it loads the file on a new
 * thread with VersionFileLoader and returns 4 until that loader sets the state.
 */
package unnamed;

public class LoadVersionFileCommand extends ResultCommand {

    static final String TAG = LoadVersionFileCommand.class.getSimpleName();

    /**
     * Creates a command.
     */
    public LoadVersionFileCommand() {
        super(1010);
    }

    @Override
    protected final int execute() {
        saveSelection();
        VersionFileTarget source = (VersionFileTarget) getSpec();
        if (source.isVersionLoaded()) {
            return 1;
        }

        new Thread(new VersionFileLoader(this)).start();
        return 4;
    }

}
