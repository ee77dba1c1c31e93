// Stand-in for a type of Unity's SCAR ad adapter, which is not served: only the members this project calls.
package com.unity3d.scar.adapter.common;

/** The ads error handler; the stand-in ads never fail, so it is never called. */
public interface IAdsErrorHandler {
}
