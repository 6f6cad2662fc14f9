/*
 * Shared instance whose a() always returns Boolean.FALSE.
 */
package app.ui;

public final class FalseSupplier implements U2.a_2 {
    public static final FalseSupplier INSTANCE = new FalseSupplier();

    @Override
    public final Object a() {
        return Boolean.FALSE;
    }
}
