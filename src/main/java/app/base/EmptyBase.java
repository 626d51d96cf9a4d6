/*
 * Declares a stateless class whose two constructors both do nothing.
 */
package app.base;

public class EmptyBase {

    public EmptyBase() {}

    /**
     * The int argument is not stored or read.
     */
    public EmptyBase(int i) {}
}
