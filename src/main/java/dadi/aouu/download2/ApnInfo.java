package dadi.aouu.download2;

/**
 * 接入点信息：名称、代理地址与端口。
 */
public final class ApnInfo
{
	public String name;
	public String id;
	public String apn;
	public String type;
	public String proxy;
	public int port = 80;
	public boolean isWap = false;
}
