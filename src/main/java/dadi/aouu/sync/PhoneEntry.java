package dadi.aouu.sync;

/**
 * 联系人的一个电话：type 为系统电话类型（ContactsContract 的 data2）。
 */
public final class PhoneEntry
{
	public int type;
	public String number;

	public PhoneEntry(int type, String number)
	{
		this.type = type;
		this.number = number;
	}
}
