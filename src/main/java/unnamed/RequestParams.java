/*
 * Describes one event request. isSecureHost picks the https host, and isSecure limits sending to
 * Wi-Fi or WiMAX.
 */
package unnamed;

public interface RequestParams {

	public abstract int getEventNumber();

	public abstract boolean isSecureHost();

	public abstract boolean isSecure();

	public abstract CommonParam[] getCommonParams();

	public abstract ParamKey2[] getExtraParams();
}
