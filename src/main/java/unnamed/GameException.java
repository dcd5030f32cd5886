/*
 * Checked exception holding a message, given directly or copied from another throwable.
 */
package unnamed;

public final class GameException extends Exception {

	public GameException(Throwable throwable)
    {
        super(throwable.getMessage());
    }

	public GameException(String message) {
		super(message);
	}
}
