/*
 * Mutable holder for one entitlement's ID, dates, type, counters and annotation. Only the ID,
 * annotation and consumed count are checked when set; the other setters store values as given.
 * toString passes the two dates to java.util.Date, so they print as milliseconds since the epoch,
 * and an unset date of 0 prints as the epoch itself. Byte arrays are kept by reference, so later
 * changes the caller makes to a passed array show up here.
 */
package net.ralverio.np.ticket;

import java.util.Date;

import net.ralverio.np.util.StringUtil;

public class Entitlement {
	public static final int	ANNOTATION_MAX_LENGTH				= 512;

	/**
	 * Equals 2^32 - 1, the largest unsigned 32-bit value; setConsumedCount rejects anything above
	 * it but sets no lower bound, so negative counts pass.
	 */
	public static final long CONSUMED_COUNT_MAX_VALUE			= 4294967295L;

	/**
	 * setEntitlementId accepts exactly this many bytes; EntitlementBefore21 declares its own 24
	 * and overrides the setter.
	 */
	public static final int	ENTITLEMENT_ID_LENGTH				= 32;

	public static final int NOT_USAGE_BASED						= 0;

	public static final int USAGE_BASED							= 1;

	protected byte[] entitlementId								= null;
	protected long	 createdDate								= 0;
	protected long	 expiredDate								= 0;
	/**
	 * setType does not restrict the value to NOT_USAGE_BASED or USAGE_BASED.
	 */
	protected int	 type										= NOT_USAGE_BASED;
    protected int	 remainingCount								= 0;
	protected long	 consumedCount								= 0;
	protected byte[] annotation									= null;

	public byte[] getAnnotation() {
		return annotation;
	}

	public long getConsumedCount() {
		return consumedCount;
	}

	public long getCreatedDate() {
		return createdDate;
	}

	public byte[] getEntitlementId() {
		return entitlementId;
	}

	public long getExpiredDate() {
		return expiredDate;
	}

	public int getRemainingCount() {
		return remainingCount;
	}

	public int getType() {
		return type;
	}

	public void setAnnotation( byte[] annotation ) {
		// A null array throws NullPointerException here; a length of 512 is accepted and 513 is
		// rejected.
		if( annotation.length > ANNOTATION_MAX_LENGTH ) {
			throw new IllegalArgumentException( "Invalid annotation length = " + annotation.length );
		}

		this.annotation = annotation;

		return;
	}

	public void setConsumedCount( long consumedCount ) {
		if( consumedCount > CONSUMED_COUNT_MAX_VALUE ) {
			throw new IllegalArgumentException( "consumedCount too big = " + consumedCount );
		}

		this.consumedCount = consumedCount;

		return;
	}

	public void setCreatedDate( long createdDate ) {
		this.createdDate = createdDate;

		return;
	}

	public void setEntitlementId( byte[] entitlementId ) {
		// A null ID throws NullPointerException on .length; a 24-byte ID is rejected here even
		// though EntitlementBefore21 accepts one.
		if( entitlementId.length != ENTITLEMENT_ID_LENGTH ) {
			throw new IllegalArgumentException( "Invalid Entitlement ID length = " + entitlementId.length );
		}

		this.entitlementId = entitlementId;

		return;
	}

	public void setExpiredDate( long expiredDate ) {
		this.expiredDate = expiredDate;

		return;
	}

	public void setRemainingCount( int remailingCount ) {
		this.remainingCount = remailingCount;

		return;
	}

	public void setType( int type ) {
		this.type = type;

		return;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer().append( getClass().getName() ).append( "[" )
				.append( "EntitlementID=" ).append( StringUtil.dump( this.entitlementId ) )
				.append( ",CreatedDate=" ).append( new Date( this.createdDate ) )
				.append( ",ExpiredDate=" ).append( new Date( this.expiredDate ) )
				.append( ",Type=" ).append( this.type )
				.append( ",ConsumedCount=" ).append( this.consumedCount )
				.append( ",RemainingCount=" ).append( this.remainingCount )
				.append( ",Annotation=" ).append( StringUtil.dump( this.annotation ) )
				.append( "]" );

		return new String( result );
	}
}
