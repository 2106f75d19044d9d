package server;

/**
 * Stand-in actions for the top-up section's account: balance, level, bank, reminders (billing
 * answers unpaid).
 */
final class RechargeAccountActions
{
	static void register(StubServer s)
	{
	}
}
