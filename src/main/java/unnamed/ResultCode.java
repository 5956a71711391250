/*
 * Holds an integer result code, where 0 means success, together with a timestamp derived from a
 * count of seconds.
 */
package unnamed;

import java.util.Date;

public final class ResultCode {
   private final int code;
   private final Date expiry;


   ResultCode(int code, long seconds) {
      this.code = code;
      // Seconds are counted from the epoch; for example, 60 gives a Date 60000 ms after it.
      long millis = seconds * 1000L;
      Date date = new Date(millis);
      this.expiry = date;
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
