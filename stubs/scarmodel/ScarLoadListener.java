// Stand-in for a type of Unity's SCAR ad adapter, which is not served: only the members this project calls.
package scarmodel;

public interface ScarLoadListener {
    void onAdLoaded();
}
