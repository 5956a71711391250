package net.ralverio.np.ticket.element;

import java.util.Date;

/**
 * Reads eight big-endian bytes as a signed long of milliseconds and shows it through
 * java.util.Date when printing, so the text uses the JVM's default time zone. Construction with
 * any length other than 8 is refused with IllegalArgumentException.
 */
public class TimeInMillisElement extends Element {

   /*
    * private
    */
   private Long value = null;

   public TimeInMillisElement( int length ) {
      if (length != 8) {
         throw new IllegalArgumentException("The length of TimeInMillisElement must be 8.");
      }

      setLength( length );
   }

   public short getTag() {
      return SCE_NET_NP_TICKET_GC_TAG_TIME_IN_MILLIS;
   }

   public Object getValue() {
      return value;
   }

   public void setValue( byte[] data ) {
      if (data == null || data.length != getLength()) {
         throw new IllegalArgumentException("Invalid data.");
      }

      long v = 0;
      for (int i = 0; i < data.length; i++) {
         // The same unsigned-byte assembly as LongElement; e.g. 00 00 00 00 00 00 03 E8 gives
         // 1000, one second after the epoch.
         v = (v << 8) + ((data[i] < 0) ? (256 + (long) data[i]) : data[i]);
      }

      this.value = new Long(v);
   }

   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append( this.getClass().getName() );
      sb.append( "[" );

      // Before setValue runs, value is null and the brackets stay empty.
      if (value != null) {
         Date d = new Date(value.longValue());
         sb.append( d.toString() );
      }

      sb.append( "](" );
      sb.append( this.getLength() );
      sb.append( "byte(s))" );

      return new String(sb);
   }
}
