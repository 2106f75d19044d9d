package dadi.aouu.sync;

/**
 * 联系人的其他资料。type: 1 邮件，2 地址，3 即时通讯；label 为系统类型（data2）。
 * 地址的 value 依次为 street;city;state;postal_code;country。
 */
public final class ContactDetail
{
	public int type;
	public int label;
	public String value;

	public ContactDetail(int type, int label, String value)
	{
		this.type = type;
		this.label = label;
		this.value = value;
	}
}
