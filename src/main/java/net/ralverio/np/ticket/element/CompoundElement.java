/*
 * Compound node of the ticket tree: its payload is itself a run of TLV records, which setValue
 * hands to Element.parse with the version given at construction, so parsing recurses through
 * nested compounds. toString prints each child on its own line, indented by one tab per nesting
 * level.
 */
package net.ralverio.np.ticket.element;

import net.ralverio.np.ticket.BrokenTicketException;

public class CompoundElement extends Element {

   private Element[] elements = null;

   public CompoundElement( int length, int version ) {
      setLength( length );
      setVersion( version );
   }

   public short getTag() {
      return SCE_NET_NP_TICKET_GC_TAG_COMPOUND;
   }

   public Object getValue() {
      return elements;
   }

   /**
    * A BrokenTicketException from the nested parse passes straight out, and elements keeps its
    * previous value because the assignment never runs.
    */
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
      for (int i = 0; elements != null && i < elements.length; i++) {
         sb.append("\t");
         // Replacing each newline with newline-plus-tab pushes a multi-line child one level
         // deeper.
         sb.append(elements[i].toString().replace("\n", "\n\t"));
         sb.append("\n");
      }
      sb.append( "]" );

      return new String(sb);
   }
}
