/*
 * Callbacks for a task's data, state changes and messages, each returning an int.
 */
package dadi.aouu.download2;

public interface TaskListener {
    public int onData(DownloadTask task, byte[] data);
    public int onStatus(DownloadTask task, int state);
    public int onMessage(DownloadTask task, String msg, int code);
}
