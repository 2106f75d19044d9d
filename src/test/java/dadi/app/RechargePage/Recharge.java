package dadi.app.RechargePage;

import dadi.app.Host;

import server.StubServer;

/** The tests' way into the top-up section: the store's More tab, then a login through the UI. */
final class Recharge
{
	static Host open(String user) throws Exception
	{
		Host host = Host.start();
		host.server.addUser(user, "pw123456");
		host.run("tab 4", "click psbt", "menu 1", "text usenameEditView " + user, "text usepasswordeditView pw123456", "click loginButton");
		return host;
	}

	/** A test's own credit: the account's balance (fen) and its pay password. */
	static StubServer.User credit(Host host, String user, long fen)
	{
		StubServer.User u = host.server.users.get(user);
		u.payPassword = "pay123";
		u.data.put("balance", fen);
		return u;
	}
}
