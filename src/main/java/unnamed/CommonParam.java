/*
 * Query keys whose values the dispatcher derives itself from session, device and network state.
 */
package unnamed;

public enum CommonParam implements ParamKey2 {

	EventNumber("e"), CountryCode("c"), LanguageCode("l"), BuildModel("model"), SessionId("sid"), NetworkType("net");

	private final String queryKey;

	private CommonParam(String queryKey) {
		this.queryKey = queryKey;
	}

	public final String getKey() {
		return queryKey;
	}
}
