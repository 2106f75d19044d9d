/*
 * Background loop that repeatedly takes the head of the manager's shared task list and runs it.
 * Each pass may ask the manager to re-sort the list. It goes on only while the manager is
 * unpaused, the list is non-empty and the head is waiting. It then dispatches to one of three
 * manager transfer methods, chosen by hasExtra and owner.waiting. Finished heads are dropped, and
 * on any exit, whether by break or by exception, the manager's state returns to idle.
 */
package dadi.aouu.download2;

import android.util.Log;

public final class TaskWorker extends Thread {
    final DownloadManager owner;

    public TaskWorker(DownloadManager manager) {
        this.owner = manager;
    }

    @Override
    public final void run() {
        super.run();

        try {
            while (true) {
                boolean canProceed;

                if (!owner.paused) {
                    // Logs the state and priority of every task except the head.
                    for (int i = 1; i < owner.tasks.size(); i++) {
                        Log.i("aouu========", "Staus:" + ((DownloadTask) owner.tasks.get(i)).getState() + "Pr:" + ((DownloadTask) owner.tasks.get(i)).priority);
                    }

                    if (owner.tasks.size() > 0) {
                        // Look for a waiting task that should run before the head of the queue
                        int orderIndex = 1;

                        while (true) {
                            if (orderIndex >= owner.tasks.size()) {
                                orderIndex = 0;
                                break;
                            }

                            // A match is a waiting task that either has a higher priority than the
                            // head and an extra, or ties the head's priority while the head has no
                            // extra. For example, a head of priority 1 without extra and a waiting
                            // priority-1 task at index 2 give orderIndex 2, which triggers the
                            // sort.
                            if ((((DownloadTask) owner.tasks.get(orderIndex)).priority > ((DownloadTask) owner.tasks.get(0)).priority
                                    && ((DownloadTask) owner.tasks.get(orderIndex)).hasExtra
                                    && ((DownloadTask) owner.tasks.get(orderIndex)).getState() == 2)
                                    || (((DownloadTask) owner.tasks.get(orderIndex)).priority == ((DownloadTask) owner.tasks.get(0)).priority
                                    && !((DownloadTask) owner.tasks.get(0)).hasExtra
                                    && ((DownloadTask) owner.tasks.get(orderIndex)).getState() == 2)) {
                                break;
                            }

                            orderIndex++;
                        }

                        if (orderIndex > 0) {
                            owner.sortTasks();
                        }

                        canProceed = ((DownloadTask) owner.tasks.get(0)).getState() == 2;
                    } else {
                        canProceed = false;
                    }
                } else {
                    canProceed = false;
                }

                if (!canProceed || isInterrupted() || Thread.currentThread().isInterrupted()) {
                    break;
                }

                if (((DownloadTask) owner.tasks.get(0)).hasExtra) {
                    if (owner.waiting) {
                        owner.postBitmap();
                    } else {
                        owner.postGzipData();
                    }
                } else {
                    owner.downloadGet();
                }

                // States 4, 5 and 6 remove the head. A head left in any other state stays at the
                // front, and the next pass stops unless that head is waiting again.
                if (((DownloadTask) owner.tasks.get(0)).getState() >= 4) {
                    owner.tasks.remove(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        owner.state = DownloadManager.STATE_IDLE;
    }
}
