// Stand-in for a Firebase datatransport critical-section lambda of Uploader.upload: with no network
// the upload is scheduled again with the attempt one higher.
package app.upload;

import app.events.LogEvent;

import sync.GuardedTask;

public final class PendingUploadTask implements GuardedTask {
    public final StoreHolder uploader;
    public final LogEvent context;
    public final int attempt;

    public PendingUploadTask(StoreHolder uploader, LogEvent context, int attempt) {
        this.uploader = uploader;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        uploader.retryScheduler.schedule(context, attempt + 1, false);
        return null;
    }
}
