package tech.solviria.clock.android.module.clock.airplane;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import tech.solviria.clock.android.module.main.MainUpdater;

public final class AirplaneRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AirplaneRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * This constructor always uses kind 1 and keeps only the viewer UI. The view is not stored.
     */
    public AirplaneRunnable(View view, AirplaneImageViewerUI ui) {
        this.kind = 1;
        this.target = ui;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 moves the download view back to Idle, which has progress 0.
                DownloadProgress idle = DownloadProgress.Idle;
                AirplaneImageDownloadView downloadView = (AirplaneImageDownloadView) this.target;
                downloadView.transitionTo(idle);
                return;
            case 1:
                AirplaneImageViewerUI viewerUi = (AirplaneImageViewerUI) this.target;
                a1.a_2.e(viewerUi);
                return;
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
