// Stand-in for a type of Unity's SCAR ad adapter, which is not served: only the members this project calls.
package scarmodel;

public class ScarAdMetadata {
    private final String placementId;

    public ScarAdMetadata(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
