/*
 * Mutable container for everything known about one ticket: the raw bytes, a verification flag,
 * packet header values, issuer and validity data, the subject, entitlement and role arrays, a
 * cookie, and three fields for packet format version 4 and above. No setter checks its input, and
 * arrays are stored and returned by reference, so callers share them with the ticket. toString
 * builds a single line from all fields. It formats byte arrays with StringUtil.dump, prints the
 * two dates through java.util.Date, and delegates nested objects to their own toString. The
 * version-4 fields are printed only when packetFormatVersionNumber is at least 4.
 */
package net.ralverio.np.ticket;

import java.util.Date;

import net.ralverio.np.util.StringUtil;

public class Ticket {
	/**
	 * Stored as given; nothing here ties these bytes to the other field values.
	 */
	private byte[]		binary							= null;

	/**
	 * Starts false, and only setVerified changes it; the class itself never sets the flag.
	 */
	private boolean		isVerified						= false;

	private int			packetFormatVersionNumber		= 0;
	private int			packetId						= 0;
	private int			minorVersion					= 0;
	private boolean		jumboPacket						= false;
	private boolean		partialPacket					= false;

	private byte[]		serial							= null;
	private int			issuerId						= 0;

	/**
	 * Both dates are printed with new Date(long), so they are milliseconds since the epoch; an
	 * unset 0 prints the epoch.
	 */
	private long		issuedDate						= 0;
	private long		notOnOrAfterDate				= 0;

	private byte[]		serviceId						= null;
	private Subject		subject							= null;
	/**
	 * Elements may be Entitlement or EntitlementBefore21 instances. A null array is skipped in
	 * toString.
	 */
	private Entitlement	entitlements[]					= null;
	private Role		roles[]							= null;

	private byte[]		cookie							= null;

	// fields shown for packet format version 4 and later
	private boolean		isMiniTicket					= false;
	/**
	 * The setters for these fields work for any packet version; the version test applies only when
	 * toString prints them.
	 */
	private boolean		entitlementFlag					= false;
	private byte[]		platform						= null;

	public byte[] getBinary() {
		return binary;
	}

	public byte[] getCookie() {
		return cookie;
	}

	public boolean getEntitlementFlag() {
		return entitlementFlag;
	}

	/**
	 * Returns the stored array itself, so changing its elements changes this ticket.
	 */
	public Entitlement[] getEntitlements() {
		return entitlements;
	}

	public long getIssuedDate() {
		return issuedDate;
	}

	public int getIssuerId() {
		return issuerId;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public long getNotOnOrAfterDate() {
		return notOnOrAfterDate;
	}

	public int getPacketFormatVersionNumber() {
		return packetFormatVersionNumber;
	}

	public int getPacketId() {
		return packetId;
	}

	public byte[] getPlatform() {
		return platform;
	}

	public Role[] getRoles() {
		return roles;
	}

	public byte[] getSerial() {
		return serial;
	}

	public byte[] getServiceId() {
		return serviceId;
	}

	public Subject getSubject() {
		return this.subject;
	}

	public boolean isJumboPacket() {
		return jumboPacket;
	}

	public boolean isMiniTicket() {
		return isMiniTicket;
	}

	public boolean isPartialPacket() {
		return partialPacket;
	}

	public boolean isVerified() {
		return isVerified;
	}

	public void setBinary( byte[] binary ) {
		this.binary = binary;

		return;
	}

	public void setCookie( byte[] cookie ) {
		this.cookie = cookie;

		return;
	}

	public void setEntitlementFlag( boolean entitlementFlag ) {
		this.entitlementFlag = entitlementFlag;

		return;
	}

	public void setEntitlements( Entitlement[] entitlements ) {
		this.entitlements = entitlements;

		return;
	}

	public void setIsMiniTicket( boolean isMiniTicket ) {
		this.isMiniTicket = isMiniTicket;

		return;
	}

	public void setIssuedDate( long issuedDate ) {
		this.issuedDate = issuedDate;

		return;
	}

	public void setIssuerId( int issuerId ) {
		this.issuerId = issuerId;

		return;
	}

	public void setJumboPacket( boolean jumboPacket ) {
		this.jumboPacket = jumboPacket;

		return;
	}

	public void setMinorVersion( int minorVersion ) {
		this.minorVersion = minorVersion;

		return;
	}

	public void setNotOnOrAfterDate( long notOnOrAfterDate ) {
		this.notOnOrAfterDate = notOnOrAfterDate;

		return;
	}

	public void setPacketFormatVersionNumber( int packetFormatVersionNumber ) {
		this.packetFormatVersionNumber = packetFormatVersionNumber;

		return;
	}

	public void setPacketId( int packetId ) {
		this.packetId = packetId;

		return;
	}

	public void setPartialPacket( boolean partialPacket ) {
		this.partialPacket = partialPacket;

		return;
	}

	public void setPlatform( byte[] platform ) {
		this.platform = platform;

		return;
	}

	public void setRoles( Role[] roles ) {
		this.roles = roles;

		return;
	}

	public void setSerial( byte[] serial ) {
		this.serial = serial;

		return;
	}

	public void setServiceId( byte[] serviceId ) {
		this.serviceId = serviceId;

		return;
	}

	public void setSubject( Subject subject ) {
		this.subject = subject;

		return;
	}

	public void setVerified( boolean isVerified ) {
		this.isVerified = isVerified;

		return;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();

		result.append( getClass().getName() );
		result.append( "[" );
		result.append( "isVerified=" ).append( this.isVerified );
		result.append( ",isJumboPacket=" ).append( this.jumboPacket );
		result.append( ",isPartialPacket=" ).append( this.partialPacket );
		result.append( ",PacketFormatVersionNumber=" ).append( this.packetFormatVersionNumber );
		result.append( ",PacketID=" ).append( this.packetId );
		result.append( ",MinorVersion=" ).append( this.minorVersion );
		result.append( ",IssuerID=" ).append( this.issuerId );
		result.append( ",SerialID=" ).append( StringUtil.dump( this.serial ) );
		result.append( ",IssuedDate=" ).append( new Date( this.issuedDate ) );
		result.append( ",NotOnOrAfterDate=" ).append( new Date( this.notOnOrAfterDate ) );
		result.append( ",ServiceID=" ).append( StringUtil.dump( this.serviceId ) );

		// StringBuffer.append(Object) prints "null" for a missing subject instead of throwing.
		result.append( ",Subject=" ).append( this.subject );

		// A null or empty array adds nothing. Each element gets an indexed label, for example two
		// entitlements give ",Entitlement[0]=..." and ",Entitlement[1]=...".
		if( this.entitlements != null ) {
			for( int i = 0; i < this.entitlements.length; i++ ) {
				result.append( new StringBuffer( ",Entitlement[" ).append( i ).append( "]=" ).toString() );
				// A null element prints as "null".
				result.append( this.entitlements[i] );
			}
		}

		if( this.roles != null ) {
			for( int i = 0; i < this.roles.length; i++ ) {
				result.append( new StringBuffer( ",Role[" ).append( i ).append( "]=" ).toString() );
				result.append( this.roles[i] );
			}
		}

		result.append( ",Cookie=" ).append( StringUtil.dump( this.cookie ) );
		result.append( "]" );

		// These fields are appended after the closing bracket. A version-3 ticket's text ends at
		// "]", while a version-4 ticket's text ends with ",Platform=...".
		if( packetFormatVersionNumber >= 4 ) {
			result.append( ",isMiniTicket=" ).append( this.isMiniTicket );
			result.append( ",EntitlementFlag=" ).append( this.entitlementFlag );
			result.append( ",Platform=" ).append( StringUtil.dump( this.platform ) );
		}

		// new String(StringBuffer) copies the buffer's current contents into an independent
		// String.
		return new String( result );
	}
}
