package dadi.aouu.sync;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个联系人，手机上读出的或服务端返回的。
 * lookupKey 为服务端 id，nickname 存头像地址（logo_url），organization 为公司，company 为职位，
 * ringtone 存最后一个分组名，groupNames 为以空格分隔的手机分组 id。
 * syncState: 0 无变化，1 替换，2 新增，3 删除，4 重新新增（mergedFromId 为原来的 id）。
 */
public final class ContactRecord
{
	public int rawId;
	public String lookupKey;
	public String displayName;
	public String organization;
	public String company;
	public String birthday;
	public String nickname;
	public int photoLength;
	public byte[] photo;
	public List phones = new ArrayList();
	public List details = new ArrayList();
	public String groupNames = "";
	public String ringtone;
	public boolean starred;
	public int syncState;
	public int seq;
	public int mergedFromId;

	public ContactRecord()
	{
	}

	public final boolean hasPhones()
	{
		return phones != null && phones.size() > 0;
	}

	public final void addPhone(int type, String number)
	{
		phones.add(new PhoneEntry(type, number));
	}

	public final void addDetail(int type, int label, String value)
	{
		details.add(new ContactDetail(type, label, value));
	}
}
