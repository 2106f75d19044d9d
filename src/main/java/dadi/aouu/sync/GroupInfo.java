package dadi.aouu.sync;

/**
 * 一个分组。id 与 kind 为手机分组的行号（服务端分组在对应前以名称的 hashCode 作 id）。
 */
public final class GroupInfo
{
	public int id;
	public int kind;
	public String title;
	public String accountName;

	public GroupInfo()
	{
	}
}
