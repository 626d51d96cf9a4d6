package tech.solviria.clock.android.module.clock.airplane;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import tech.solviria.clock.android.module.main.MainUpdater;

/**
 * Kinds 2 and up of AirplaneRunnable: a MainUI updater and Material's BottomSheetBehavior settle
 * runnable that were merged into it. Nothing in the app creates them; left out of the build.
 */
public final class LibraryAirplaneRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LibraryAirplaneRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 2:
                MainUpdater updater = (MainUpdater) this.target;
                // The flag is cleared before update() runs, so update() sees it cleared.
                updater.updatePosted = false;
                updater.update();
                return;
            default:
                // Any kind other than 0, 1 or 2 treats the target as an h8.d_2.
                h8.d_2 settleTracker = (h8.d_2) this.target;
                settleTracker.c = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleTracker.e;
                s1.d_2 dragHelper = bottomSheetBehavior.M;
                // While the drag helper exists and f() returns true, a(b) is called again.
                // Otherwise J(b) is called only when L equals 2.
                if (dragHelper != null && dragHelper.f()) {
                    settleTracker.a(settleTracker.b);
                    return;
                } else if (bottomSheetBehavior.L == 2) {
                    bottomSheetBehavior.J(settleTracker.b);
                    return;
                } else {
                    return;
                }
        }
    }
}
