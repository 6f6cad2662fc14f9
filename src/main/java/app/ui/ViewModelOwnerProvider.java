/*
 * Resolves a lazily supplied owner and returns one of two values from it, chosen by the kind fixed
 * at construction. Some kinds call d() on the owner. The others call a() when the owner is also an
 * androidx.lifecycle.j_2, and otherwise return m0.a_2.b.
 */
package app.ui;

import androidx.lifecycle.i0_2;

public final class ViewModelOwnerProvider extends V2.j_2 implements U2.a_2 {
    public final int kind;
    public final Object owner;

    /**
     * The owner is kept as given and resolved through getValue on every call to a(); it is never
     * cached here.
     */
    public ViewModelOwnerProvider(G2.d_2 lazyOwner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = lazyOwner;
    }

    // Even kinds supply the owner's view model store, odd kinds its default creation extras
    @Override
    public final Object a() {
        // Starts null so that an owner that is not a j_2 leads to the m0.a_2.b fallback.
        androidx.lifecycle.j_2 factoryOwner = null;
        switch (this.kind) {
            case 0:
                // A resolved owner that is not an i0_2 fails with ClassCastException.
                return ((i0_2) ((G2.d_2) this.owner).getValue()).d();
            case 1:
                i0_2 owner = (i0_2) ((G2.d_2) this.owner).getValue();
                if (owner instanceof androidx.lifecycle.j_2) {
                    factoryOwner = (androidx.lifecycle.j_2) owner;
                }
                return factoryOwner != null ? factoryOwner.a() : m0.a_2.b;
            case 2:
                return ((i0_2) ((G2.d_2) this.owner).getValue()).d();
            case 3:
                i0_2 owner2 = (i0_2) ((G2.d_2) this.owner).getValue();
                if (owner2 instanceof androidx.lifecycle.j_2) {
                    factoryOwner = (androidx.lifecycle.j_2) owner2;
                }
                return factoryOwner != null ? factoryOwner.a() : m0.a_2.b;
            case 4:
                return ((i0_2) ((G2.d_2) this.owner).getValue()).d();
            case 5:
                i0_2 owner3 = (i0_2) ((G2.d_2) this.owner).getValue();
                if (owner3 instanceof androidx.lifecycle.j_2) {
                    factoryOwner = (androidx.lifecycle.j_2) owner3;
                }
                return factoryOwner != null ? factoryOwner.a() : m0.a_2.b;
            case 6:
                return ((i0_2) ((G2.d_2) this.owner).getValue()).d();
            case 7:
                i0_2 owner4 = (i0_2) ((G2.d_2) this.owner).getValue();
                if (owner4 instanceof androidx.lifecycle.j_2) {
                    factoryOwner = (androidx.lifecycle.j_2) owner4;
                }
                return factoryOwner != null ? factoryOwner.a() : m0.a_2.b;
            case 8:
                return ((i0_2) ((G2.d_2) this.owner).getValue()).d();
            // Only kinds 0 to 8 follow the even and odd split; any other value, such as 10 or -2,
            // takes this branch.
            default:
                i0_2 owner5 = (i0_2) ((G2.d_2) this.owner).getValue();
                if (owner5 instanceof androidx.lifecycle.j_2) {
                    factoryOwner = (androidx.lifecycle.j_2) owner5;
                }
                return factoryOwner != null ? factoryOwner.a() : m0.a_2.b;
        }
    }
}
