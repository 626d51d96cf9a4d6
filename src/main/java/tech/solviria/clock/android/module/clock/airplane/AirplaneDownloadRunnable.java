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
        // Kind 0 runs the downloading callback and 1 runs the failed one. Any other value runs the
        // complete callback.
        switch (this.kind) {
            case 0:
                AirplaneImageDownloadView.onDownloading$lambda$2$lambda$1(this.this$0);
                break;
            case 1:
                AirplaneImageDownloadView.onDownloadFailed$lambda$5$lambda$3(this.this$0);
                break;
            default:
                AirplaneImageDownloadView.onDownloadComplete$lambda$7$lambda$6(this.this$0);
                break;
        }
    }
}
