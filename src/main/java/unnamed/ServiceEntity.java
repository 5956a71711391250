/*
 * Lists service entities, each holding a fixed URN string that getUrn returns.
 */
package unnamed;

public enum ServiceEntity {
    NP("urn:service-entity:np"),
    PSN("urn:service-entity:psn"),
    BIVL_VIDEO("urn:service-entity:bivlvideo"),
    MUSIC("urn:service-entity:music"),
    MOBILE_VIDEO("urn:service-entity:mobilevideo");

    private String urn;

    ServiceEntity(String urn) {
        this.urn = urn;
    }

    public final String getUrn() {
        return this.urn;
    }
}
