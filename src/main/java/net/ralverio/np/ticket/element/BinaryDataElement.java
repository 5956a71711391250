/*
 * Holds an opaque byte payload whose size is fixed at construction. Element.parse creates one for
 * both the binary-data and the mini-ticket tags, and setValue rejects null or any array whose
 * length differs from that size.
 */
package net.ralverio.np.ticket.element;

import net.ralverio.np.util.StringUtil;

public class BinaryDataElement extends Element {

   /**
    * Null until setValue runs; it then holds the caller's own array, so getValue hands back that
    * same array object.
    */
   private byte[] data = null;

   public BinaryDataElement( int length ) {
      setLength( length );
   }

   public short getTag() {
      return SCE_NET_NP_TICKET_GC_TAG_BINARY_DATA;
   }

   public Object getValue() {
      return data;
   }

   public void setValue( byte[] data ) {
      if (data == null || data.length != getLength()) {
         throw new IllegalArgumentException("Invalid data.");
      }
      
      this.data = data;
   }

   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append( this.getClass().getName() );
      sb.append( "[" );
      sb.append( StringUtil.dump(data) );
      sb.append( "](" );
      sb.append( this.getLength() );
      sb.append( "byte(s))" );

      return new String(sb);
   }
}
