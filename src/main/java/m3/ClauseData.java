/*
 * Stores one clause's owner, key, two q_2 functions, an o_2 symbol and an M2.i value, and starts g
 * at -1. b() releases the handle kept in f. An r_2 handle receives g and the owner's b field, an H
 * handle has a() called on it, and any other value, including null, is left alone.
 */
package m3;

import U2.q_2;

import d0.o_2;

import e3.H;

import j3.r_2;

public final class ClauseData {
    public Object f;
    public final e_2 h;
    public final Object a;
    public final V2.h_2 b;
    public final q_2 c;
    public final o_2 d;
    public final M2.i e;
    public int g;

    public ClauseData(e_2 owner, Object key, q_2 block, q_2 processor, o_2 symbol, M2.i data, g3.b_2 callback) {
        h = owner;
        this.a = key;
        b = (V2.h_2) block;
        this.c = processor;
        this.d = symbol;
        e = data;
        g = -1;
    }

    public final q_2 a(e_2 select, Object result) {
        return null;
    }

    /** Releases whatever handle was stored in {@code f}. */
    public final void b() {
        Object handle = this.f;
        if (handle instanceof r_2) {
            ((r_2) handle).h(g, h.b);
            return;
        }
        H disposable;
        if (handle instanceof H) {
            disposable = (H) handle;
        } else {
            disposable = null;
        }
        if (disposable != null) {
            disposable.a();
        }
    }
}
