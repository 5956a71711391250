/*
 * Turns a binary NP ticket into a Ticket object without checking its signature.
 * getInformationWithoutVerify rejects null or short input, reads the version from the first two
 * bytes, and rejects versions that validateTicketVersion does not accept. It then fills the header
 * fields with setTicketHeader and the body with setFullTicketValue. The header must be set first,
 * because the mini-ticket flag it stores is checked before the body is parsed. The body comes from
 * Element.parse as nested element arrays read at fixed positions, with a running offset for
 * optional fields that depend on the version and on earlier values.
 */
package net.ralverio.np.tcm;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import net.ralverio.np.ticket.BrokenTicketException;
import net.ralverio.np.ticket.Entitlement;
import net.ralverio.np.ticket.EntitlementBefore21;
import net.ralverio.np.ticket.NPDate;
import net.ralverio.np.ticket.Role;
import net.ralverio.np.ticket.Subject;
import net.ralverio.np.ticket.Ticket;
import net.ralverio.np.ticket.element.BinaryDataElement;
import net.ralverio.np.ticket.element.Element;

/** Parses NP tickets without verifying them.
 */
public class TCMLite {

	 /** SCE_NET_NP_TICKET_HEADER_SIZE */
    protected static final int SCE_NET_NP_TICKET_HEADER_SIZE = 4;
    
    /** Constructor of TCMLite.
     */
    protected TCMLite(){
    }

    /**
     * Returns the NPTicket object with parsing the NPTicket's binary. 
     * This method does not perform the signature validation.
     * @param bin This is NPTicket byte array in binary format.
     * @return NPTicket object.
     * @exception BrokenTicketException NPTicket is broken.
     * @exception UnsupportedVersionException NPTicket has an unsupported version.
     */
    public static Ticket getInformationWithoutVerify(byte[] bin) throws BrokenTicketException, UnsupportedVersionException {
    	// The whole parse sits in this try so that any failure, including the checks just below,
    	// leaves through sneakyThrow as the same throwable object, not wrapped.
    	try {
	        if (bin == null) {
	        	throw new BrokenTicketException("Ticket data is null.");
	        }
	        if (bin.length < SCE_NET_NP_TICKET_HEADER_SIZE) {
	        	throw new BrokenTicketException("Too short ticket.");
	        }
	        
	        // The high nibble of byte 0 is the major version; setTicketHeader stores the low
	        // nibble as the packet id. For example, 0x31 gives major 3.
	        int majorVersion = (bin[0] & 0xF0) >> 4;
	        int minorVersion = 0;
	        
	        // Java bytes are signed, so 256 is added to negative values: (byte)0xC8 reads as -56
	        // and becomes minor version 200.
	        if (bin[1] < 0) {
	        	minorVersion = bin[1] + 0x100;
	        } else {
	        	minorVersion = bin[1];
	        }
	        
	        // Only 2.0, 2.1, 3.0 through 3.99 and 4.0 pass, so a 3.100 ticket fails here even
	        // though major 3 is supported.
	        if (true != validateTicketVersion(majorVersion, minorVersion)) {
	        	throw new UnsupportedVersionException("Unsupported version (" 
	        			+ majorVersion + "." + minorVersion + ")");
	        }
	        
	        // Packs the version into one int, so version 3.2 becomes 0x0302; later checks compare
	        // this against 0x0201, 0x0300 and 0x0332.
	        int packetVersion = (majorVersion << 8) + minorVersion;
	        
	        // Retrieves Ticket parse.
	        Ticket ticket = new Ticket();

	        setTicketHeader(ticket, bin, majorVersion, minorVersion);        
	        
	        // Mini tickets have a different body layout, so they are refused before
	        // setFullTicketValue tries to read them.
	        if (ticket.isMiniTicket()) {
	        	throw new BrokenTicketException("This method can not parse MiniTicket.");
	        }
	        setFullTicketValue(ticket, bin, packetVersion);
	        
	        return ticket;
    	} catch (Throwable e) {
    		// checked exceptions pass through undeclared
    		throw sneakyThrow(e);
    	}
    }
    
    /**
     * This method set the ticket's body. 
     * This may be override value in the method {@see setTicketHeader()}
     * @param ticket Parsed NPTicket.
     * @param bin NP ticket's binary as byte array.
     * @param packetVersion NPTicket packet version.
     * @exception BrokenTicketException NPTicket is broken.
     */
    protected static void setFullTicketValue(Ticket ticket, byte[] bin, int packetVersion) throws BrokenTicketException {

        // The length check above guarantees at least four bytes, so this size is never negative;
        // an empty body is still passed on to Element.parse.
        byte[] ticketBody = new byte[bin.length - SCE_NET_NP_TICKET_HEADER_SIZE];
        System.arraycopy(bin, SCE_NET_NP_TICKET_HEADER_SIZE, 
        		ticketBody, 0, ticketBody.length);

    	try {
	        // elements[0] holds the body list and body[0] holds the issuer list; every field after
	        // it is read by position in that list.
	        Element[] elements = Element.parse(ticketBody, packetVersion);
	        
	        Element[] body = (Element[])elements[0].getValue();
	        
	        Element[] issuer = (Element[])body[0].getValue();
	        ticket.setSerial((byte[])issuer[0].getValue());
	        ticket.setIssuerId((Integer)issuer[1].getValue());
	        ticket.setIssuedDate((Long)issuer[2].getValue());
	        ticket.setNotOnOrAfterDate((Long)issuer[3].getValue());
	        
	        // Counts the optional fields seen so far, so later indices shift with them. For
	        // example, a 3.x ticket with a duration and a cookie ends at offset 3 and reads
	        // entitlements from issuer[13].
	        int offset = 0;
	        
	        Subject subject = new Subject();
	        subject.setAccountId((Long)issuer[4].getValue());
	        subject.setOnlineId((String)issuer[5].getValue());
	        subject.setRegion((byte[])issuer[6].getValue());
	        subject.setDomain((String)issuer[7].getValue());
	        ticket.setServiceId((byte[])issuer[8].getValue());
	        
	        if (packetVersion >= 0x0300) {
	        	int dob = (Integer)issuer[9].getValue();
	        	// Splits the int into its upper 16 bits, next 8 bits and lowest 8 bits, so
	        	// 0x07D00C1F gives 2000, 12 and 31.
	        	subject.setDob(new NPDate((dob & 0xFFFF0000) >> 16,
	        			(dob & 0x0000FF00) >> 8, dob & 0x000000FF));
	        	offset = 1;
	        }
        
			subject.setStatus((Integer)issuer[9 + offset].getValue());
	        // A status whose low byte is 128 or more carries an extra long, stored as the
	        // duration, in the next element.
	        if ((subject.getStatus() & 0xFF) >= 128) {
	        	subject.setDuration((Long)issuer[10 + offset].getValue());
	        	offset += 1;
	        }
	        
	        ticket.setSubject(subject);
	        
	        // The cookie is optional and has no flag, so it is recognised only by its element
	        // type.
	        if (issuer[10 + offset] instanceof BinaryDataElement) {
	        	ticket.setCookie((byte[])issuer[10 + offset].getValue());
	        	offset += 1;
	        }
	        
	        List<Entitlement> entitlementList = new ArrayList<Entitlement>();
	        // From version 3.0, all entitlements are packed into one byte blob. Older tickets hold
	        // a list of element lists, which the else branch reads.
	        if (packetVersion >= 0x0300) {
	        	byte[] eData = (byte[])issuer[10 + offset].getValue();
	        	int index = 0;
	        	while (index < eData.length) {
		        	Entitlement entitlement = new Entitlement();
		        	
		        	byte typeByte = eData[index++];
		        	
		        	// The low five bits of the type byte give the ID length, and 0 means 32. Type
		        	// byte 0x65 gives a 5-byte ID and sets both the 0x20 and 0x40 flags.
		        	int eIdSize = (typeByte & 0x1F);
		        	if (0 == eIdSize) {
		        		eIdSize = 0x20;
		        	}
		        	
		        	// eId is always 32 bytes, and whatever the ID does not fill stays zero.
		        	byte[] eId = new byte[0x20];
		        	if (eIdSize > 8) {
		        		// longer entitlement IDs are stored whole
				        System.arraycopy(eData, index, eId, 0, eIdSize);
		        	} else {
		        		// short entitlement IDs are prefixed with the service ID and a hyphen ("-")
		        		int titleLength = 0;
		        		// Only the service ID bytes before its first zero byte are used as the
		        		// prefix.
		        		byte[] tmp_titleId = ticket.getServiceId();
		        		for (titleLength = 0; titleLength < tmp_titleId.length; ++titleLength) {
		        			if ((byte)0x00 == tmp_titleId[titleLength]) {
		        				break;
		        			}
		        		}
		        		
				        System.arraycopy(tmp_titleId, 0, eId, 0, titleLength);
				        eId[titleLength] = 0x2D;
				        System.arraycopy(eData, index, eId, titleLength + 1, eIdSize);
		        	}
	        		index += eIdSize;
		        	
		        	entitlement.setEntitlementId(eId);
		        			        	
		        	// The stream starts at the current index. Its reads do not move index, so each
		        	// read is followed by a matching manual increase.
		        	ByteArrayInputStream bais = new ByteArrayInputStream(eData, index, eData.length - index);
		        	DataInputStream dis = new DataInputStream(bais);
		        	
		        	entitlement.setCreatedDate(dis.readLong());
		        	index += 8;
		        	
		        	if (0 != (typeByte & 0x20)) {
		        		entitlement.setExpiredDate(dis.readLong());
		        		index += 8;
		        	} else {
		        		entitlement.setExpiredDate(0L);
		        	}
		        	
		        	if (0 != (typeByte & 0x40)) {
		        		entitlement.setType(1);
		        		entitlement.setRemainingCount(dis.readInt());
		        		// The consumed count is read as unsigned 32 bits, so -1 becomes
		        		// 4294967295.
		        		long tmp_cnt = (long)dis.readInt();
		        		if (tmp_cnt < 0) {
		        			tmp_cnt += 0x100000000L;
		        		}
		        		entitlement.setConsumedCount(tmp_cnt);
		        		index += 8;
		        	} else {
		        		entitlement.setType(0);
		        	}
		        	
		        	// Each entitlement opens a new stream over the same array, so closing this one
		        	// does not affect the loop.
		        	dis.close();
	        			
		        	entitlementList.add(entitlement);
	        	}
	        } else {
		        Element[] tmpElemList = (Element[])issuer[10 + offset].getValue();
		        
		        for (int i = 0; i < tmpElemList.length; i++) {
		        	Element[] eValue = (Element[])tmpElemList[i].getValue();
		        	Entitlement entitlement = null;
		        	// Tickets older than 2.1, which means only 2.0 after version validation, get
		        	// the EntitlementBefore21 subtype.
		        	if (packetVersion < 0x0201) {
		        		entitlement = new EntitlementBefore21();
		        	} else {
		        		entitlement = new Entitlement();
		        	}
		        	
		        	entitlement.setEntitlementId((byte[])eValue[0].getValue());
		        	entitlement.setCreatedDate((Long)eValue[1].getValue());
		        	entitlement.setExpiredDate((Long)eValue[2].getValue());
		        	entitlement.setType((Integer)eValue[3].getValue());
		        	int valueOffset = 0;
		        	// Type 1 entries carry remaining and consumed counts at positions 4 and 5,
		        	// which moves the optional annotation back by two places.
		        	if (entitlement.getType() == 1) {
		        		entitlement.setRemainingCount((Integer)eValue[4].getValue());
		        		entitlement.setConsumedCount((Integer)eValue[5].getValue());
		        		if (entitlement.getConsumedCount() < 0) {
		        			entitlement.setConsumedCount(entitlement.getConsumedCount() + 0x100000000L);
		        		}
		        		valueOffset += 2;
		        	}
		        	// An annotation is read only when one more element follows the fixed fields.
		        	// For example, a type 1 entry with 7 elements has its annotation at eValue[6].
		        	if (eValue.length > valueOffset + 4) {
			        	valueOffset += 4;
			        	entitlement.setAnnotation((byte[])eValue[valueOffset].getValue());
		        	}
		
		        	entitlementList.add(entitlement);
		        }
	        }
	        
	        Entitlement[] entitlements = new Entitlement[entitlementList.size()];
	        entitlementList.toArray(entitlements);
	
		    ticket.setEntitlements(entitlements);
	        
	        // Roles come right after the entitlements, so they use the same offset.
	        Element[] tmpRole = (Element[])issuer[11 + offset].getValue();
	        
	        List<Role> roleList = new ArrayList<Role>();
	        for (int i = 0; i < tmpRole.length; ++i) {
	        	Element[] rValue = (Element[])tmpRole[i].getValue();
	        	Role role = new Role();
	        	role.setRoleId((Integer)rValue[0].getValue());
	        	role.setRoleDomain((String)rValue[1].getValue());
	        	
	        	roleList.add(role);
	        }
	        
	        Role[] roles = new Role[roleList.size()];
	        roleList.toArray(roles);
	        ticket.setRoles(roles);

	        // 0x0332 is version 3.50, so the platform field is read only from 3.50 onward.
	        if (packetVersion >= 0x0332) {
	        	ticket.setPlatform((byte[])issuer[12 + offset].getValue());
	        }

    	} catch (Exception e) {
    		// Casts, out-of-range indices, stream reads and Element.parse failures all end up
    		// here, each wrapped with its cause as a BrokenTicketException.
    		throw new BrokenTicketException("Unknown structure ticket.", e);
    	}
    }

    /**
     * This method set the ticket's header such as packet version.
     * @param ticket This is NPTicket parsed from binary.
     * @param bin NP ticket's binary as byte array.
     * @param majorVersion Major version of NPTicket (front half byte).
     * @param minorVersion Minor version of NPTicket (second byte).
     */
    protected static void setTicketHeader(Ticket ticket, byte[] bin, int majorVersion, int minorVersion) {
        // The full input is stored, header bytes included.
        ticket.setBinary(bin);
        ticket.setPacketFormatVersionNumber(majorVersion);
        ticket.setPacketId(bin[0] & 0x0F);
        ticket.setMinorVersion(minorVersion);
        // Byte 3 holds the header flags: 0x01 jumbo, 0x02 partial, 0x04 entitlement and 0x08 mini
        // ticket; byte 2 is not read.
        ticket.setPartialPacket((bin[3] & 0x02) != 0);
        ticket.setJumboPacket((bin[3] & 0x01) != 0);
        ticket.setEntitlementFlag((bin[3] & 0x04) != 0);
        ticket.setIsMiniTicket((bin[3] & 0x08) != 0);
    }
    
    /**
     * This method validate the ticket version.
     * If the version is not supported, we get false.
     * @param majorVersion Major version of NPTicket.
     * @param minorVersion Minor version of NPTicket. 
     * @return true is supported version, false is unsupported version.
     */
    protected static boolean validateTicketVersion(int majorVersion, int minorVersion) {
        // 1.0 に関しては，明示的に未サポートにする．
        return (majorVersion == 2 && minorVersion == 0)
            || (majorVersion == 2 && minorVersion == 1)
            || (majorVersion == 3 && minorVersion <= 99)
            || (majorVersion == 4 && minorVersion == 0);
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown as it is, and the
     * compiler does not treat a checked exception as needing a declaration. The RuntimeException
     * return type is never produced; it only lets the caller write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
