/*
 * Base type and reader for the ticket's tag-length-value format. parse walks a byte array record
 * by record, builds the subclass that matches each tag and hands it the payload through setValue;
 * composite subclasses feed that payload back into parse, so a whole ticket becomes a tree of
 * Element objects. parseMini instead reads the untagged mini-ticket layout field by field. The
 * version passed in travels down the tree and only changes how record lengths are read.
 */
package net.ralverio.np.ticket.element;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

import net.ralverio.np.ticket.BrokenTicketException;

public abstract class Element {

   /**
    * The 0x30xx tags and the small tag values below are the values parse switches on, and each
    * subclass returns one of them from getTag.
    */
   public static final short SCE_NET_NP_TICKET_IC_TAG_TICKET
      = (short) 0x3000; // Ticket (for Interchange)

   public static final short SCE_NET_NP_TICKET_IC_TAG_ENTITLEMENT
      = (short) 0x3001; // Entitlement (for Interchange)

   public static final short SCE_NET_NP_TICKET_IC_TAG_SIGNATURE
      = (short) 0x3002; // Signature (for Interchange)

   public static final short SCE_NET_NP_TICKET_IC_TAG_ROLE
      = (short) 0x3004; // Role (for Interchange)

   public static final short SCE_NET_NP_TICKET_IC_TAG_ENTITLEMENT_LIST
      = (short) 0x3010; // Entitlement list (for Interchange)

   public static final short SCE_NET_NP_TICKET_IC_TAG_DATE
      = (short) 0x3011; // NP Date (for Interchange)

   public static final short SCE_NET_NP_TICKET_IC_TAG_MINI_TICKET
      = (short) 0x3012; // Mini Ticket (for Interchange)

   public static final short SCE_NET_NP_TICKET_GC_TAG_COMPOUND
      = (short) 0x0000;

   public static final short SCE_NET_NP_TICKET_GC_TAG_INTEGER
      = (short) 0x0001; // Integer (for Globalset)

   public static final short SCE_NET_NP_TICKET_GC_TAG_LONG
      = (short) 0x0002; // Long (for Globalset)

   public static final short SCE_NET_NP_TICKET_GC_TAG_TIME_IN_MILLIS
      = (short) 0x0007; // TTime in millis (for Globalset)

   public static final short SCE_NET_NP_TICKET_GC_TAG_BINARY_DATA
      = (short) 0x0008;

   public static final short SCE_NET_NP_TICKET_GC_TAG_IA5STRING
      = (short) 0x0004;

   /**
    * Sizes parseMini reads in order: 20 + 4 + 8 + 8 + 8 + 32 + 4 + 4 + 4 + 4 + 8 + 24 adds up to
    * 128, the mini-ticket element size.
    */
   public static final int SCE_NET_NP_TICKET_SERIAL_ID_SIZE             = 20; // Serial ID
   public static final int SCE_NET_NP_SERVICE_ID_SIZE                  = 24; // Service ID
   public static final int SCE_NET_NP_INTEGER_SIZE                     = 4;
   public static final int SCE_NET_NP_LONG_SIZE                        = 8;
   public static final int SCE_NET_NP_TTIME_IN_MILLS_SIZE              = 8;
   public static final int SCE_NET_NP_SUBJECT_ONLINE_ID_SIZE           = 32;
   public static final int SCE_NET_NP_SUBJECT_DOMAIN_SIZE              = 4;
   public static final int SCE_NET_NP_SUBJECT_REGION_SIZE              = 4;
   public static final int SCE_NET_NP_DATE_SIZE                        = 4;
   public static final int SCE_NET_NP_MINI_TICKET_ELEMENT_SIZE         = 128;

   /**
    * Declared payload size in bytes; every setValue shown compares the incoming array against it.
    */
   private int length = 0;

   /**
    * Only parse uses it, where a value of 1024 or more switches some record lengths to four bytes;
    * composite elements pass it on to their nested parse.
    */
   private int version = 0;

   public abstract short getTag();

   public abstract Object getValue();

   public abstract void setValue( byte[] data ) throws BrokenTicketException;

   public int getLength() {
      return length;
   }

   public void setLength( int length ) {
      this.length = length;
   }

   public int getVersion() {
      return version;
   }

   public void setVersion( int version ) {
      this.version = version;
   }

   /**
    * A short read, including -1 at end of stream, throws BrokenTicketException, while size 0 skips
    * the check and returns an empty array. One read call is enough because the stream is backed by
    * an in-memory array.
    */
   private static byte[] readBytes( DataInputStream dis, int size ) throws IOException, BrokenTicketException {
      byte[] b = new byte[size];
      int read = dis.read( b, 0, b.length );

      if (b.length != 0 && read < b.length) {
         throw new BrokenTicketException("Invalid length.");
      }

      return b;
   }


   /**
    * parse
    * 
    * TLV データをパースします。
    * 
    * @param data
    * @param version
    * @return element array
    * @throws BrokenTicketException 
    */
   public static Element[] parse( byte[] data, int version ) throws BrokenTicketException {
      // Records are collected in stream order; an empty input gives an empty array.
      ArrayList list = new ArrayList();
      DataInputStream dis = new DataInputStream( new ByteArrayInputStream( data ) );

      try {
         while (true) {

            // Read tag.
            int t = 0;
            try {
               // End of data exactly at a record boundary is the normal exit; an EOF later, inside
               // a length field, is an IOException and becomes BrokenTicketException at the outer
               // catch.
               t = dis.readUnsignedShort();
            }
            catch (EOFException e) {
               break;
            }

            // Read length.
            int l = 0;
            // From version 1024, ticket, entitlement-list and compound records carry a 4-byte
            // length, which lets them exceed 65535 bytes; all other tags, and every tag below
            // version 1024, use 2 bytes. E.g. at version 1024, 30 00 00 00 01 00 gives tag 0x3000
            // and length 256.
            if (version >= 1024 && ((    t == SCE_NET_NP_TICKET_IC_TAG_TICKET)
                                         || (t == SCE_NET_NP_TICKET_IC_TAG_ENTITLEMENT_LIST)
                                         || (t == SCE_NET_NP_TICKET_GC_TAG_COMPOUND)))
            {
               l = dis.readInt();
            }
            else {
             	l = dis.readUnsignedShort();
            }

            // Read value.
            if (l < 0 || l > dis.available()) {
               throw new BrokenTicketException("Invalid length.");
            }
            byte b[] = new byte[l];
            int len = dis.read( b, 0, b.length );
            if (b.length != 0 && len < b.length) {
               throw new BrokenTicketException("Invalid length.");
            }

            Element element = null;
            // Constructors of the fixed-size types throw IllegalArgumentException when l is not
            // their size, and that exception is not turned into BrokenTicketException. Mini-ticket
            // records become a plain BinaryDataElement, so their getTag reports the binary-data
            // tag.
            switch (t) {

               case SCE_NET_NP_TICKET_GC_TAG_INTEGER:
                  element = new IntegerElement( l );
                  break;

               case SCE_NET_NP_TICKET_GC_TAG_LONG:
                  element = new LongElement( l );
                  break;

               case SCE_NET_NP_TICKET_GC_TAG_TIME_IN_MILLIS:
                  element = new TimeInMillisElement( l );
                  break;

               case SCE_NET_NP_TICKET_GC_TAG_BINARY_DATA:
                  element = new BinaryDataElement( l );
                  break;

               case SCE_NET_NP_TICKET_GC_TAG_IA5STRING:
                  element = new IA5StringElement( l );
                  break;

               case SCE_NET_NP_TICKET_IC_TAG_DATE:
                  element = new NPDateElement( l );
                  break;

               case SCE_NET_NP_TICKET_IC_TAG_TICKET:
                  element = new TicketElement( l, version );
                  break;

               case SCE_NET_NP_TICKET_IC_TAG_ENTITLEMENT_LIST:
                  element = new EntitlementListElement( l );
                  break;

               case SCE_NET_NP_TICKET_GC_TAG_COMPOUND:
                  element = new CompoundElement( l, version );
                  break;

               case SCE_NET_NP_TICKET_IC_TAG_ENTITLEMENT:
                  element = new EntitlementElement( l, version );
                  break;

               case SCE_NET_NP_TICKET_IC_TAG_ROLE:
                  element = new RoleElement( l, version );
                  break;

               case SCE_NET_NP_TICKET_IC_TAG_MINI_TICKET:
                  element = new BinaryDataElement( l );
                  break;

               case SCE_NET_NP_TICKET_IC_TAG_SIGNATURE:
                  element = new SignatureElement( l, version );
                  break;

               default:
                  // An unlisted tag aborts the whole parse and discards the records already read.
                  throw new BrokenTicketException( "Unknown tag = " + t );
            }

            // For composite tags this call parses the payload recursively, so an error at any
            // depth aborts the outer parse.
            element.setValue( b );
            list.add( element );
         }
      }
      catch (IOException e) {
         throw new BrokenTicketException( e );
      }

      Element[] elements = new Element[list.size()];
      list.toArray( elements );

      return elements;
   }

   /**
    * parseMini
    * 
    * ミニチケットのデータをパースします。
    * 
    * @param data
    * @return element array
    * @throws BrokenTicketException 
    */
   public static Element[] parseMini( byte[] data ) throws BrokenTicketException {
      // Fields follow each other with no tags or lengths, and each element's own size drives its
      // read, so changing a size constant shifts every later field. Input shorter than 128 bytes
      // fails in readBytes at the first incomplete field; bytes after the 128th are never read.
      ArrayList list = new ArrayList();
      DataInputStream dis = new DataInputStream( new ByteArrayInputStream( data ) );

      try {

         // Serial ID
         Element element = new BinaryDataElement( SCE_NET_NP_TICKET_SERIAL_ID_SIZE );
         // The element is created first so its length, set by the constructor, tells readBytes how
         // many bytes belong to this field.
         element.setValue( readBytes( dis, element.getLength() ) );
         list.add( element );

         element = new IntegerElement( SCE_NET_NP_INTEGER_SIZE );
         element.setValue( readBytes( dis, element.getLength() ) );
         list.add( element );

         element = new TimeInMillisElement(SCE_NET_NP_TTIME_IN_MILLS_SIZE );
         element.setValue( readBytes( dis, element.getLength() ) );
         list.add( element );

         element = new TimeInMillisElement(SCE_NET_NP_TTIME_IN_MILLS_SIZE );
         element.setValue( readBytes( dis, element.getLength() ) );
         list.add( element );

         element = new LongElement( SCE_NET_NP_LONG_SIZE );
         element.setValue( readBytes( dis, element.getLength() ) );
         list.add( element );

         // Online ID
         element = new IA5StringElement( SCE_NET_NP_SUBJECT_ONLINE_ID_SIZE );
         element.setValue( readBytes( dis, element.getLength() ) );
         list.add( element );

         // Domain
         element = new BinaryDataElement( SCE_NET_NP_SUBJECT_DOMAIN_SIZE );
         element.setValue( readBytes( dis, element.getLength() ) );
         list.add( element );

         // Region
         element = new IA5StringElement( SCE_NET_NP_SUBJECT_REGION_SIZE );
         element.setValue( readBytes( dis, element.getLength() ) );
         list.add( element );

         element = new NPDateElement( SCE_NET_NP_DATE_SIZE );
         element.setValue( readBytes( dis, element.getLength() ) );
         list.add( element );

         element = new IntegerElement( SCE_NET_NP_INTEGER_SIZE );
         element.setValue( readBytes( dis, element.getLength() ) );
         list.add( element );

         element = new TimeInMillisElement(SCE_NET_NP_TTIME_IN_MILLS_SIZE );
         element.setValue( readBytes( dis, element.getLength() ) );
         list.add( element );

         // Service ID
         element = new BinaryDataElement( SCE_NET_NP_SERVICE_ID_SIZE );
         element.setValue( readBytes( dis, element.getLength() ) );
         list.add( element );
      }
      catch (IOException e) {
         throw new BrokenTicketException( e );
      }

      Element[] elements = new Element[list.size()];
      list.toArray( elements );

      return elements;
   }
}
