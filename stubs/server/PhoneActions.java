package server;

/**
 * Stand-in actions for contacts and SMS backup, restore and sync.
 */
final class PhoneActions
{
	static void register(StubServer s)
	{
	}
}
