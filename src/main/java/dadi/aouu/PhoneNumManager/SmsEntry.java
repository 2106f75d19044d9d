/*
 * One SMS record kept as text; SmsRestoreThread parses date, type and body when restoring it.
 */
package dadi.aouu.PhoneNumManager;

public final class SmsEntry {

	public SmsEntry(MessagePage page) {
		this.owner = page;
	}

	public String contactName;
	public String address;
	public String date;
	public String type;
	public String body;
	final MessagePage owner;
}
