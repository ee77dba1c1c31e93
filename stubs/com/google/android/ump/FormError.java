// Stand-in for Google's User Messaging Platform (UMP consent SDK), which cannot reach Google here: only the members this project calls.
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
