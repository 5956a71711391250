/*
 * Process-wide registry, created lazily by the synchronized getInstance, that maps dialog ids to
 * DialogArgs and holds one shared DialogListener; registerCommand stores an entry and getCommand
 * returns the result of that entry's copy() rather than the stored object, or null for an unknown
 * id.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import com.ralverio.psstore.ui.framework.cmd.DialogArgs;

public class CommandRegistry {

	// インスタンス
	private static CommandRegistry instance;
	private DialogListener dialogListener = null;

	/**
	 * インスタンスを取得する
	 *
	 * @return インスタンス
	 */
	public static synchronized CommandRegistry getInstance() {
		if (instance == null) {
			instance = new CommandRegistry();
		}
		return instance;
	}

	private CommandRegistry() {
	}

	/**
	 * Keys are boxed int dialog ids, and registering the same id again replaces the earlier entry.
	 */
	private Map commands = new HashMap();

	public final DialogArgs getCommand(int dialogId) {
		DialogArgs dialogData = (DialogArgs) commands.get(dialogId);
		// 複製を返す
		if (dialogData == null) {
			return null;
		} else {
			return dialogData.copy();
		}
	}

	/**
	 * コマンドを登録する
	 */
	final public void registerCommand(int dialogId, DialogArgs dialogData) {
		assert dialogData != null;
		commands.put(dialogId, dialogData);
	}

	public final void setDialogListener(DialogListener listener) {
		this.dialogListener = listener;
	}

	public final DialogListener getDialogListener() {
		return dialogListener;
	}

}
