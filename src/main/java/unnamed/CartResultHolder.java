package unnamed;

/**
 * Host contract for BaseCartCommand. It supplies the code sent back as the "downloadResult" extra.
 */
public interface CartResultHolder extends com.ralverio.psstore.ui.framework.cmd.CommandMarker {
   int getResultCode();
}
