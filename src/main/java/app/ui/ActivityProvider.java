/*
 * Returns one of three results from the held MainActivity, chosen by the kind fixed at
 * construction: 0 calls f(), 1 calls d(), and any other kind calls a().
 */
package app.ui;

import com.belvetra.ui.MainActivity;

public final class ActivityProvider extends V2.j_2 implements U2.a_2 {
    public final int kind;
    public final MainActivity activity;

    public ActivityProvider(MainActivity mainActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return this.activity.f();
            case 1:
                return this.activity.d();
            default:
                return this.activity.a();
        }
    }
}
