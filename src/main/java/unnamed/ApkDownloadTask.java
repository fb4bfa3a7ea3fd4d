package unnamed;

import android.app.DownloadManager;

/**
 * A helper app's download, running in the system's DownloadManager.
 */
public class ApkDownloadTask {

    public interface DownloadListener {
        /** 1: finished, 0: cancelled, -1: failed. */
        void onApkDownloadResult(int result);
    }

    private final DownloadManager manager;
    private final long downloadId;

    public ApkDownloadTask(DownloadManager manager, long downloadId) {
        this.manager = manager;
        this.downloadId = downloadId;
    }

    /** Stops the download and removes what it wrote. */
    public boolean cancel(boolean mayInterrupt) {
        return manager.remove(downloadId) > 0;
    }
}
