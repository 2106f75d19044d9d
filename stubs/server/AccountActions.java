package server;

/**
 * Stand-in actions for sign-in: register, login, passwords, user info. Accounts live in memory.
 */
final class AccountActions
{
	static void register(StubServer s)
	{
		s.actions.put("login", req -> {
			StubServer.User u = check(s, req.get("username"), req.get("password"));
			return signedIn(s, u, s.openSession(u.name));
		});
		s.actions.put("register", req -> {
			if (s.users.containsKey(req.get("username")))
				throw new StubServer.Fail(201, "用户名被占用, 请重新输入");
			StubServer.User u = s.addUser(req.get("username"), req.get("password"));
			u.mobile = req.get("mobile");
			return signedIn(s, u, s.openSession(u.name));
		});
	}

	/** The reply part of a signed-in user: the session and the login block. */
	static String signedIn(StubServer s, StubServer.User u, String session)
	{
		return StubServer.el("jsessionid", session) + "<login>" + StubServer.el("mobile", u.mobile) + StubServer.el("qq", u.qq)
				+ StubServer.el("email", u.email) + StubServer.el("paypassflag", u.payPassword.length() > 0 ? "1" : "0")
				+ StubServer.el("userid", u.id) + "</login>";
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
