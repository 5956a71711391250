/*
 * Spec for DownloadCommand: it supplies the values placed in the download intent and receives the
 * activity's result code.
 */
package unnamed;

public interface DownloadHost extends com.ralverio.psstore.ui.framework.cmd.CommandMarker {
	void setResultCode(int downloadResultCode);

	String getContentId();

	String getContentName();

	String getProductId();

	String getProductName();

	String getDownloadType();
}
