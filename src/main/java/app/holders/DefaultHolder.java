/*
 * Holds one Scope, built once at class initialization by ScopeFactory.create and returned by every
 * getInstance call.
 */
package app.holders;

import scope.Scope;

public abstract class DefaultHolder {
    private static final Scope instance = ScopeFactory.create(null, 1, null);

    public static Scope getInstance() {
        return instance;
    }
}
