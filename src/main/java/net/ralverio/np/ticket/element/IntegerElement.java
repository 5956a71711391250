package net.ralverio.np.ticket.element;

/**
 * Turns exactly four bytes into a signed int, most significant byte first. The constructor refuses
 * any other length with IllegalArgumentException, which also escapes Element.parse when an integer
 * tag carries a different length.
 */
public class IntegerElement extends Element {

   /*
    * private
    */
   private Integer value = null;

   public IntegerElement( int length ) {
      if (length != 4) {
         throw new IllegalArgumentException("The length of IntegerElement must be 4.");
      }

      setLength( length );
   }

   public short getTag() {
      return SCE_NET_NP_TICKET_GC_TAG_INTEGER;
   }

   public Object getValue() {
      return value;
   }

   public void setValue( byte[] data ) {
      if (data == null || data.length != getLength()) {
         throw new IllegalArgumentException("Invalid data.");
      }

      int v = 0;
      for (int i = 0; i < data.length; i++) {
         int n = data[i];
         // Adding 256 to a negative byte gives its unsigned value; e.g. FF FF FF FE builds
         // 0xFFFFFF, then the last shift passes bit 31 and the result is -2.
         v = (v << 8) + ((n < 0) ? n + 256 : n);
      }

      this.value = new Integer(v);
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
