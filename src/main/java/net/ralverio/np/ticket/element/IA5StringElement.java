/*
 * Decodes a fixed-size text field: bytes up to the first zero are read as ISO-8859-1 and the rest
 * of the field is dropped, so the 32-byte online ID in parseMini yields only the bytes before its
 * first zero.
 */
package net.ralverio.np.ticket.element;

import net.ralverio.np.ticket.BrokenTicketException;

public class IA5StringElement extends Element {

   private String value = null;

   public IA5StringElement( int length ) {
      setLength( length );
   }

   public short getTag() {
      return SCE_NET_NP_TICKET_GC_TAG_IA5STRING;
   }

   public Object getValue() {
      return value;
   }

   public void setValue( byte[] data ) throws BrokenTicketException {
      if (data == null || data.length != getLength()) {
         throw new IllegalArgumentException("Invalid data.");
      }

      try {
         // l counts the bytes before the first zero; e.g. 61 62 00 63 gives l = 2 and value "ab",
         // while an array with no zero byte is used whole.
         int l = 0;
         for(int i = 0; i < data.length; i++) {
            if (data[i] == 0) {
               break;
            }
            l += 1;
         }

         value = new String(data, 0, l, "iso-8859-1");
      }
      catch (Exception e) {
         throw new BrokenTicketException("Invalid String data", e);
      }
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
