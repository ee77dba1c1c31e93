/*
 * Creates a Scope whose parent is dropped when the lowest bit of mask is set; for example, mask 3
 * gives a null parent and mask 2 keeps it.
 */
package app.holders;

import scope.Scope;

/**
 * Builds the holders' scopes. Bit 1 of mask set means no parent was given.
 */
abstract class ScopeFactory {

    static Scope create(Scope parent, int mask, Object unused) {
        return new Scope((mask & 1) != 0 ? null : parent);
    }
}
