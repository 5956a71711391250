package net.ralverio.np.ticket.element;

/**
 * Builds a signed long from exactly eight big-endian bytes; the constructor accepts no other
 * length, and setValue requires the array size to match.
 */
public class LongElement extends Element {

   /*
    * private
    */
   private Long value = null;

   public LongElement( int length ) {
      if (length != 8) {
         throw new IllegalArgumentException("The length of LongElement must be 8.");
      }
      setLength( length );
   }

   public short getTag() {
      return SCE_NET_NP_TICKET_GC_TAG_LONG;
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
         // The cast to long before adding 256 keeps the unsigned byte in 64-bit arithmetic; e.g.
         // 00 00 00 00 00 00 01 00 yields 256, and a first byte of 0x80 or more gives a negative
         // result.
         v = (v << 8) + ((data[i] < 0) ? (256 + (long) data[i]) : data[i]);
      }

      this.value = new Long(v);
   }

   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append( this.getClass().getName() );
      sb.append( "[" );
      sb.append( value );
      sb.append( "](" );
      sb.append( this.getLength() );
      sb.append( "byte(s))" );

      return new String(sb);
   }
}
