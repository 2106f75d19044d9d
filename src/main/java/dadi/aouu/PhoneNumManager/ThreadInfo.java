/*
 * One SMS conversation for MsgSelectActivity. LoadThreadsThread fills its fields,
 * SelectItemClickListener flips selected, and ConfirmSelectClickListener reads selected to build
 * the selection.
 */
package dadi.aouu.PhoneNumManager;

public final class ThreadInfo {

    public ThreadInfo(MsgSelectActivity activity) {
        owner = activity;
        messageCount = 0;
        threadId = 0;
        address = null;
        contactName = null;
        snippet = null;
        selected = false;
    }

	public int messageCount;
	public int threadId;
	public String address;
	public String contactName;
	public String snippet;
	public boolean selected;
    final MsgSelectActivity owner;

}
