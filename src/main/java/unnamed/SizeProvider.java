/*
 * Spec contract supplying the size StorageCheckCommand compares with the mobile limit.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

/**
 * ストレージチェックを行う際に必要な、ファイルサイズを通知するインターフェイス
 */
public interface SizeProvider extends CommandMarker {

	abstract long getSize();

}
