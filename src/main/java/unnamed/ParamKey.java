/*
 * Extra request parameter keys, each giving its wire name through getKey, such as "entid" for
 * EntitlementId.
 */
package unnamed;

enum ParamKey implements ParamKey2 {

	EntitlementId("entid"),
	AutoSigninFlag("auto"),
	SavePasswordFlag("password"),
	Url("url"),
	TitleId("titleid"),
	Time("time"),
	App("app"),
	;

	@Override
	public final String getKey() {
		return this.value;
	}

	private ParamKey(String value) {
		this.value = value;
	}

	private final String value;

}
