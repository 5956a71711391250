/*
 * Mutable holder for an access token, a user name and a country code; the class shows setters
 * only.
 */
package unnamed;

public final class RequestParams2 {
    private String accessToken;
    private String countryCode;
    private String userName;

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
