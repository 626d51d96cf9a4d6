/*
 * Switches an AirplaneImageDownloadView into a display state when run, with the state chosen by
 * kind. Kind 0 shows downloading, kind 1 shows failed, and any other value shows complete.
 */
package tech.solviria.clock.android.module.clock.airplane;

public final class AirplaneDownloadRunnable implements Runnable {
    public final int kind;
    public final AirplaneImageDownloadView this$0;

    public AirplaneDownloadRunnable(AirplaneImageDownloadView airplaneImageDownloadView, int i) {
        this.kind = i;
        this.this$0 = airplaneImageDownloadView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.this$0.setDownloading();
                break;
            case 1:
                this.this$0.setFailed();
                break;
            // Any kind other than 0 or 1 lands here. For example, kind 2 or -1 both show the view
            // as complete.
            default:
                this.this$0.setComplete();
                break;
        }
    }
}
