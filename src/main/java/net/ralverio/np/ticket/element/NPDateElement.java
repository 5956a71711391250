/*
 * Holds a four-byte date value, read as one big-endian int through DataInputStream, and prints it
 * as three slash-separated fields. toString needs setValue to have run first, because it unboxes
 * value without a null check.
 */
package net.ralverio.np.ticket.element;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class NPDateElement extends Element {

   /*
    * private
    */
   private Integer value = null;

   public NPDateElement( int length ) {
      if (length != 4) {
         throw new IllegalArgumentException("The length of NPDateElement must be 4.");
      }

      setLength( length );
   }

   public short getTag() {
      return SCE_NET_NP_TICKET_IC_TAG_DATE;
   }

   public Object getValue() {
      return value;
   }

   public void setValue( byte[] data ) {
      if (data == null || data.length != getLength()) {
         throw new IllegalArgumentException("Invalid data.");
      }

      // The length check guarantees four bytes, so readInt has enough input; an IOException would
      // still be rethrown as IllegalArgumentException.
      try {
         DataInputStream dis = new DataInputStream( new ByteArrayInputStream( data ) );
         this.value = new Integer(dis.readInt());
      }
      catch (IOException e) {
         throw new IllegalArgumentException("Invalid data.", e);
      }
   }

   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append( this.getClass().getName() );
      sb.append( "[" );
      // Prints the top 16 bits, then bits 8 to 15, then the low byte; e.g. 0x07D00C1F prints
      // 2000/12/31.
      sb.append( ((value.intValue() & 0xFFFF0000) >> 16) );
      sb.append( "/" );
      sb.append( ((value.intValue() & 0x0000FF00) >> 8) );
      sb.append( "/" );
      sb.append( ((value.intValue() & 0x000000FF)) );
      sb.append( "](" );
      sb.append( this.getLength() );
      sb.append( "byte(s))" );

      return new String(sb);
   }
}
