/*
 * Key whose a() returns FalseSupplier.INSTANCE. Any two instances are equal and share that
 * instance's hash code.
 */
package app.ui;

public final class FalseSupplierKey implements V2.f_2 {
    @Override
    public final G2.a_2 a() {
        return FalseSupplier.INSTANCE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FalseSupplierKey) {
            return obj != null && FalseSupplier.INSTANCE.equals(((V2.f_2) obj).a());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return FalseSupplier.INSTANCE.hashCode();
    }
}
