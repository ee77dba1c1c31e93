/*
 * Scopes form a chain through the final parent link, which is fixed at construction and may be
 * null.
 */
package scope;

/**
 * A scope that app.holders hands out; it may belong to a parent scope.
 */
public class Scope {
    public final Scope parent;

    public Scope(Scope parent) {
        this.parent = parent;
    }
}
