/*
 * Holds an operation's outcome: the value constructor sets success true with a null exception, and
 * the exception constructor sets success false with a null value.
 */
package at.galvevio.android.libhandyparken.service.net;

public class Result
{
  private final Object value;
  private final Exception exception;
  private final boolean success;

  public Result(Object value)
  {
	this.value = value;
	this.exception = null;
	this.success = true;
  }

  public Result(Exception exception)
  {
	this.value = null;
	this.exception = exception;
	this.success = false;
  }
}
