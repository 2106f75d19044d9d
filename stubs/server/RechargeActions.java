package server;

/**
 * Stand-in actions for top-up and payments (billing answers unpaid).
 */
final class RechargeActions
{
	static void register(StubServer s)
	{
	}
}
