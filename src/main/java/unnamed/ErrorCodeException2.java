/*
 * Checked exception carrying an ErrorType, which getErrorCode returns unchanged; that value is
 * null if null was passed in.
 */
package unnamed;

public final class ErrorCodeException2 extends Exception
{

    public ErrorCodeException2(ErrorType errortype)
    {
        error = errortype;
    }

    public final ErrorType getErrorCode()
    {
        return error;
    }

    private static final long serialVersionUID = -9114180123163302861L;
    private ErrorType error = null;
}
