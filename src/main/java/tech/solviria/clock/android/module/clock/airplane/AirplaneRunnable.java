/*
 * Runs one of two actions chosen by kind. Kind 0 moves an AirplaneImageDownloadView to the Idle
 * progress state. Kind 1 resumes a postponed activity enter transition for an
 * AirplaneImageViewerUI. The target is stored as Object and cast in run, so its type must match
 * the kind or a ClassCastException follows. Other kinds return without acting.
 */
package tech.solviria.clock.android.module.clock.airplane;

import android.view.View;

import androidx.core.app.ActivityCompat;

public final class AirplaneRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AirplaneRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The View argument is not stored. This constructor always selects kind 1 with the viewer UI
     * as target.
     */
    public AirplaneRunnable(View view, AirplaneImageViewerUI ui) {
        this.kind = 1;
        this.target = ui;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DownloadProgress idle = DownloadProgress.Idle;
                AirplaneImageDownloadView downloadView = (AirplaneImageDownloadView) this.target;
                downloadView.transitionTo(idle);
                return;
            case 1:
                AirplaneImageViewerUI viewerUi = (AirplaneImageViewerUI) this.target;
                // ActivityCompat.startPostponedEnterTransition resumes an enter transition held
                // back by postponeEnterTransition, so the target must be an Activity.
                ActivityCompat.startPostponedEnterTransition(viewerUi);
                return;
            default:
                // Kinds 2 and up were merged copies of MainUI and Material BottomSheetBehavior
                // code; they are kept in LibraryAirplaneRunnable.java (left out of the build).
                return;
        }
    }
}
