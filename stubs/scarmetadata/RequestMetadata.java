// Stand-in for a type of Unity's SCAR ad adapter, which is not served: only the members this project calls.
package scarmetadata;

public class RequestMetadata {
    private final String version;

    public RequestMetadata(String version) {
        this.version = version;
    }
}
