// Stand-in for a type of Unity's SCAR ad adapter, which is not served: only the members this project calls.
package scarrequest;

import scarmetadata.RequestMetadata;

/** Builds the ad requests of the SCAR ads; the stand-in ads send none, so it only holds the metadata. */
public class AdRequestFactory {
    private final RequestMetadata metadata;

    public AdRequestFactory(RequestMetadata metadata) {
        this.metadata = metadata;
    }
}
