/*
 * Query keys for caller-supplied extra parameters; the dispatcher pairs each one with a value
 * passed by position to send or sendWithListener.
 */
package unnamed;

public enum ProductParam implements ParamKey2 {

	CategoryId("catid"), ProductId("prdid"), SkuId("skuid"), MaterialId("mtrid"), SearchWord("sw"), Error("err"), Choice(
			"choice"), Value("value"), Reference("ref"), FileId("fileid"), ContentId("cntid");

	private final String queryKey;

	private ProductParam(String queryKey) {
		this.queryKey = queryKey;
	}

	public final String getKey() {
		return queryKey;
	}
}
