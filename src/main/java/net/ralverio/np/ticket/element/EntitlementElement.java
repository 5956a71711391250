/*
 * One entitlement record, parsed into child elements with the version it was created with, so
 * lengths inside it follow the same 2- or 4-byte rule as the outer ticket. setValue throws
 * IllegalArgumentException on null or wrongly sized data and lets BrokenTicketException from the
 * nested parse through.
 */
package net.ralverio.np.ticket.element;

import net.ralverio.np.ticket.BrokenTicketException;

public class EntitlementElement extends Element {

   private Element[] elements = null;

   public EntitlementElement( int length, int version ) {
      setLength( length );
      setVersion( version );
   }

   public short getTag() {
      return SCE_NET_NP_TICKET_IC_TAG_ENTITLEMENT;
   }

   public Object getValue() {
      return elements;
   }

   public void setValue( byte[] data ) throws BrokenTicketException {
      if (data == null || data.length != getLength()) {
         throw new IllegalArgumentException("Invalid data.");
      }

      this.elements = Element.parse(data, getVersion());
   }

   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append( this.getClass().getName() );
      sb.append( "[\n" );
      // Stops at once when elements is null, so printing before setValue gives empty brackets.
      for (int i = 0; elements != null && i < elements.length; i++) {
         sb.append("\t");
         sb.append(elements[i].toString().replace("\n", "\n\t"));
         sb.append("\n");
      }
      sb.append( "]" );

      return new String(sb);
   }
}
