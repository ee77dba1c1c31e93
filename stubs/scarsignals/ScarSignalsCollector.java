// Stand-in for a type of Unity's SCAR ad adapter, which is not served: only the members this project calls.
package scarsignals;

import scarrequest.AdRequestFactory;

public class ScarSignalsCollector {
    private final AdRequestFactory requests;

    public ScarSignalsCollector(AdRequestFactory requests) {
        this.requests = requests;
    }
}
