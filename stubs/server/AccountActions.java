package server;

import java.util.UUID;

/**
 * Stand-in actions for sign-in: register, login, password reset, passwords, user info. Accounts
 * live in memory. A reset's verification code goes to no phone or mailbox here: the stand-in
 * prints it on its console ("[stub] 验证码 ..."); an account's first code is 123456, then 123457...
 */
final class AccountActions
{
	static void register(StubServer s)
	{
		s.actions.put("login", req -> {
			StubServer.User u = check(s, req.get("username"), req.get("password"));
			return signedIn(s, u);
		});
		s.actions.put("register", req -> {
			if (s.users.containsKey(req.get("username")))
				throw new StubServer.Fail(201, "用户名被占用, 请重新输入");
			StubServer.User u = s.addUser(req.get("username"), req.get("password"));
			u.mobile = req.get("mobile");
			return "";
		});

		// forgotten password: account -> where the code can go -> code -> new password
		s.actions.put("getpassword", req -> {
			StubServer.User u = known(s, req.get("account"));
			return StubServer.el("mobile", u.mobile) + StubServer.el("email", u.email) + StubServer.el("qq", u.qq)
					+ StubServer.el("service_qq", s.section("signin").getAttribute("service_qq"));
		});
		s.actions.put("getpassword2", req -> {
			StubServer.User u = known(s, req.get("account"));
			String to = req.get("method").equals("1") ? u.mobile : req.get("method").equals("2") ? u.email : "";
			if (to.length() == 0)
				throw new StubServer.Fail(0, "该帐号没有绑定此方式");
			// the n-th code an account is sent is 123456 + n, so a run by hand can type it
			int n = (Integer) u.data.getOrDefault("resetcodes", 0);
			u.data.put("resetcodes", n + 1);
			String code = String.valueOf(123456 + n);
			u.data.put("resetcode", code);
			u.data.remove("resettoken");
			System.out.println("[stub] 验证码 " + code + " -> " + to + " (" + u.name + ")");
			return "";
		});
		s.actions.put("getpassword3", req -> {
			StubServer.User u = known(s, req.get("account"));
			if (!req.get("code").equals(u.data.get("resetcode")))
				throw new StubServer.Fail(0, "验证码错误");
			u.data.remove("resetcode");
			String token = UUID.randomUUID().toString().replace("-", "");
			u.data.put("resettoken", token);
			// ps1 answers a login-password reset, ps2 a pay-password reset
			return StubServer.el("ps1", "1" + token) + StubServer.el("ps2", "2" + token);
		});
		s.actions.put("resetpassword", req -> {
			reset(s, req, "1").password = req.get("password");
			return "";
		});
		s.actions.put("resetpaypassword", req -> {
			reset(s, req, "2").payPassword = req.get("password");
			return "";
		});

		// signed in: passwords and user info
		s.actions.put("modpassword", req -> {
			StubServer.User u = req.login();
			if (!u.password.equals(req.get("oldpassword")))
				throw new StubServer.Fail(302, "原密码错误");
			u.password = req.get("newpassword");
			return "";
		});
		// with no pay password yet, the login password stands as the old one
		s.actions.put("modpaypassword", req -> {
			StubServer.User u = req.login();
			if (!req.get("oldpassword").equals(u.payPassword.length() > 0 ? u.payPassword : u.password))
				throw new StubServer.Fail(601, "用户支付密码错误");
			u.payPassword = req.get("newpassword");
			return "";
		});
		// type 0 QQ, 1 email; the pay password is asked once one is set
		s.actions.put("modinfo", req -> {
			StubServer.User u = req.login();
			payPassword(u, req.get("paypassword"));
			String value = req.get("value");
			if (req.get("type").equals("0"))
			{
				if (!value.matches("[0-9]{5,12}"))
					throw new StubServer.Fail(0, "QQ号码格式不正确");
				u.qq = value;
			}
			else
			{
				if (!value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
					throw new StubServer.Fail(0, "邮箱地址格式不正确");
				u.email = value;
			}
			return "";
		});
		s.actions.put("bindphone", req -> {
			StubServer.User u = req.login();
			if (!req.get("mobile").matches("\\+?[0-9]{11,14}"))
				throw new StubServer.Fail(0, "无法读取本机号码");
			u.mobile = req.get("mobile");
			return "";
		});
	}

	/** The reply part of a user signing in: a new session and the login block. */
	static String signedIn(StubServer s, StubServer.User u)
	{
		// paypassflag "1": no pay password set yet
		return StubServer.el("jsessionid", s.openSession(u.name)) + "<login>" + StubServer.el("mobile", u.mobile) + StubServer.el("qq", u.qq)
				+ StubServer.el("email", u.email) + StubServer.el("paypassflag", u.payPassword.length() > 0 ? "0" : "1")
				+ StubServer.el("userid", u.id) + "</login>";
	}

	/** The user with this name and password, or the unknown-user and wrong-password errors. */
	static StubServer.User check(StubServer s, String name, String password) throws StubServer.Fail
	{
		StubServer.User u = known(s, name);
		if (!u.password.equals(password))
			throw new StubServer.Fail(302, "密码错误");
		return u;
	}

	/** The pay password check (once one is set): a wrong one answers 601. */
	static void payPassword(StubServer.User u, String password) throws StubServer.Fail
	{
		if (u.payPassword.length() > 0 && !u.payPassword.equals(password))
			throw new StubServer.Fail(601, "用户支付密码错误");
	}

	static StubServer.User known(StubServer s, String name) throws StubServer.Fail
	{
		StubServer.User u = s.users.get(name);
		if (u == null)
			throw new StubServer.Fail(301, "登陆用户名不存在");
		return u;
	}

	/** The account of a reset whose answer is the token the code gave (kind "1" login, "2" pay). */
	static StubServer.User reset(StubServer s, StubServer.Request req, String kind) throws StubServer.Fail
	{
		StubServer.User u = known(s, req.get("account"));
		Object token = u.data.get("resettoken");
		if (token == null || !req.get("answer").equals(kind + token))
			throw new StubServer.Fail(0, "验证已过期，请重新获取验证码");
		if (req.get("password").length() == 0)
			throw new StubServer.Fail(0, "新密码不能为空");
		u.data.remove("resettoken");
		return u;
	}
}
