/*
 * Spec through which PasswordPromptCommand reads and writes the entered password; a null password
 * makes execute open the input dialog.
 */
package unnamed;

public interface PasswordHost extends com.ralverio.psstore.ui.framework.cmd.CommandMarker {
   void setPassword(String s);
   
   String getPassword();
}
