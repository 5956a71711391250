/*
 * Keeps the entitlement-list payload as raw bytes and does not parse it further, unlike the
 * composite records. From version 1024 on, Element.parse reads this tag's length as a 4-byte int.
 * The array is stored and returned by reference.
 */
package net.ralverio.np.ticket.element;

import net.ralverio.np.util.StringUtil;

public class EntitlementListElement extends Element {

   private byte[] data = null;

   public EntitlementListElement( int length ) {
      setLength(length);
   }

   public short getTag() {
      return SCE_NET_NP_TICKET_IC_TAG_ENTITLEMENT_LIST;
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
