/*
 * Mutable record of one download job: its URL, type, listener, optional extra string, priority and
 * an integer state code that the setters switch between. The state codes are 1 running, 2 waiting
 * (the starting value), 3 downloading, 4 stopped, 5 failed and 6 canceled. The worker treats 4 and
 * above as finished.
 */
package dadi.aouu.download2;

public final class DownloadTask {
    public static int PRIORITY_LOW = 0;
    public static int PRIORITY_NORMAL = 1;
    public static int PRIORITY_HIGH = 2;

    public int progress = 0;
    public int weight = 1;
    public int index = -1;
    public int priority;
    public boolean hasExtra;
    public int count = 0;
    public byte[] payload;
    public int state = 2;
    public int retries = 0;
    public TaskListener listener;
    public int failures = 0;
    public String url;
    public String extra;
    public int type;
    public String path;
    public String title;

    public DownloadTask(int type, String uri, TaskListener listener, String extra) {
        state = 2;
        this.url = uri;
        this.type = type;
        this.listener = listener;
        this.extra = extra;
        priority = PRIORITY_LOW;

        // hasExtra is true only for a non-null, non-empty extra, so "" gives false. The worker
        // uses it to choose between the two posting methods and downloadGet.
        if (this.extra == null) {
            hasExtra = false;
        } else if (this.extra.length() == 0) {
            hasExtra = false;
        } else {
            hasExtra = true;
        }
    }

    public final void setWaiting() {
        state = 2;
    }

    public final void setPriority(int p) {
        priority = p;
    }

    public final void incrementFailures() {
        failures++;
    }

    public final void setRunning() {
        state = 1;
    }

    public final void setDownloading() {
        state = 3;
    }

    public final void setStopped() {
        state = 4;
    }

    public final void setFailed() {
        state = 5;
    }

    public final void setCanceled() {
        state = 6;
    }

    public final boolean isRunning() {
        return state == 1;
    }

    public final int getState() {
        return state;
    }
}
