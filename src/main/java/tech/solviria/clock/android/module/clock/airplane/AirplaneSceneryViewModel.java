package tech.solviria.clock.android.module.clock.airplane;

import app.clock.ui.i0;

import androidx.lifecycle.e1_2;
import androidx.lifecycle.k0_2;

public final class AirplaneSceneryViewModel extends e1_2 {

    public final oa.f lazyRepository = kotlin.a_2.b(new i0(19));
    public final k0_2 progressData = new k0_2((Object) null);
    /**
     * These are the same objects as progressData and statusData, not copies.
     */
    public final k0_2 progress = progressData;
    public final k0_2 statusData = new k0_2((Object) null);
    public final k0_2 status = statusData;

    public final void start() {
        // Each call launches a new start coroutine.
        kotlinx.coroutines.c0_2.s(androidx.lifecycle.m_2.k(this), null, null, new AirplaneSceneryViewModel$start$1(this, null), 3);
    }
}
