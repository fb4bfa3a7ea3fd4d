package unnamed;

public interface ParseListener
{
	/**
	 * Reports the parse result; the meaning of error_code is left to the implementer.
	 */
	void parseOk(boolean ok, int error_code);
}
