/*
 * Orders tasks by ascending state code, then by descending priority within one state. For example,
 * two waiting tasks with priorities 2 and 0 put the priority-2 task first. It never returns 0, so
 * an exact tie yields 1 whichever argument comes first.
 */
package dadi.aouu.download2;

import java.util.Comparator;

final class TaskPriorityComparator implements Comparator {
    final DownloadManager owner;

    TaskPriorityComparator(DownloadManager manager) {
        this.owner = manager;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        DownloadTask r = ((DownloadTask) rhs);
        DownloadTask l = ((DownloadTask) lhs);
        boolean inverted = true;

        if (l.getState() <= r.getState()) {
            if (l.getState() == r.getState()) {
                if (l.priority >= r.priority) {
                    if (l.priority != r.priority) {
                        inverted = false;
                    }
                }
            } else {
                inverted = false;
            }
        }

        return (inverted ? 1 : -1);
    }
}
