/*
 * Holds a result code and an expiry Date built from a count of seconds since the epoch; a code of
 * 0 counts as success.
 */
package unnamed;

import java.util.Date;

public final class TimedResultCode {
   private final int code;
   private final Date expiry;


   TimedResultCode(int code, long seconds) {
      this.code = code;
      // Converts to milliseconds for Date; for example, 1500 seconds becomes 1500000 ms after the
      // epoch.
      long millis = seconds * 1000L;
      Date date = new Date(millis);
      this.expiry = date;
   }

   public final Date getExpiry() {
      return this.expiry;
   }

   public final int getCode() {
      return this.code;
   }

   public final boolean isSuccess() {
      boolean success;
      if(this.code == 0) {
         success = true;
      } else {
         success = false;
      }

      return success;
   }
}
