package server;

/**
 * Stand-in actions for sign-in: register, login, passwords, user info. Accounts live in memory.
 */
final class AccountActions
{
	static void register(StubServer s)
	{
	}

	/** The user with this name and password, or the unknown-user and wrong-password errors. */
	static StubServer.User check(StubServer s, String name, String password) throws StubServer.Fail
	{
		StubServer.User u = s.users.get(name);
		if (u == null)
			throw new StubServer.Fail(301, "登陆用户名不存在");
		if (!u.password.equals(password))
			throw new StubServer.Fail(302, "密码错误");
		return u;
	}
}
