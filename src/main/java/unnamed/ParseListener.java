package unnamed;

public interface ParseListener
{
	/**
	 * Reports the parse result; the meaning of errorCode is left to the implementer.
	 */
	void parseOk(boolean ok, int errorCode);
}
