/*
 * Checked exception that carries only an integer error code, with no message or cause attached.
 */
package unnamed;

public final class ErrorCodeException extends Exception {
   private static final long serialVersionUID = 1L;
   private final int errorCode;


   public ErrorCodeException(int errorCode) {
      this.errorCode = errorCode;
   }

   public final int getErrorCode() {
      return this.errorCode;
   }
}
