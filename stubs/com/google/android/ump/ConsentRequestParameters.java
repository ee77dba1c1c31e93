// Stand-in for Google's User Messaging Platform (UMP consent SDK), which cannot reach Google here: only the members this project calls.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
