/*
 * Abstract subclass of Holder that adds no members of its own.
 */
package app.holders;

import base.Holder;

public abstract class BaseHolder extends Holder {
}
