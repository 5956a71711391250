package net.ralverio.np.ticket;

import java.util.Date;

import net.ralverio.np.tcm.NpId;
import net.ralverio.np.tcm.NpIdResource;
import net.ralverio.np.util.StringUtil;

/**
 * Subject of a ticket: account, online id, region, domain, birth date, status and duration.
 */
public class Subject {
	/**
	 * The range constants here are not checked by the setters shown; only the online id length is
	 * enforced.
	 */
	public static final int	COUNTRY_CODE_LENGTH				= 2;

	public static final int	LANGUAGE_CODE_MAX_VALUE			= 11;

	public static final int	LANGUAGE_CODE_MIN_VALUE			= 0;

	public static final int	ONLINE_ID_MAX_LENGTH			= 32;

	public static final int	SUBJECT_STATUS_MAX_VALUE		= 255;

	public static final int	SUBJECT_STATUS_MIN_VALUE		= 0;

	private long			accountId						= 0;
	private String			onlineId						= null;

	private byte[]			region;
	private String			domain;
	private NPDate			dob;

	private int				status							= 0;
	private long			duration						= 0;

	/**
	 * @return Returns the accountId.
	 */
	public long getAccountId() {
		return accountId;
	}

	/**
	 * @return Returns the dob.
	 */
	public NPDate getDob() {
		return dob;
	}

	/**
	 * @return Returns the domain.
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * @return Returns the duration.
	 */
	public long getDuration() {
		return duration;
	}

	/**
	 * Builds a new NpId on each call from the current fields, which may still be null if never
	 * set.
	 */
	public NpId getNpId( NpIdResource resource ) {
		NpId npid = new NpId( this.onlineId, this.region, this.domain, resource );

		return npid;
	}

	/**
	 * @return Returns the onlineId.
	 */
	public String getOnlineId() {
		return onlineId;
	}

	/**
	 * @return Returns the region.
	 */
	public byte[] getRegion() {
		return region;
	}

	/**
	 * @return Returns the status.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param accountId
	 *            The accountId to set.
	 */
	public void setAccountId( long accountId ) {
		this.accountId = accountId;
	}

	/**
	 * @param dob
	 *            The dob to set.
	 */
	public void setDob( NPDate dob ) {
		this.dob = dob;
	}

	/**
	 * @param domain
	 *            The domain to set.
	 */
	public void setDomain( String domain ) {
		this.domain = domain;
	}

	/**
	 * @param duration
	 *            The duration to set.
	 */
	public void setDuration( long duration ) {
		this.duration = duration;

		return;
	}

	/**
	 * @param onlineId
	 *            The onlineId to set.
	 */
	public void setOnlineId( String onlineId ) {
		// Length is counted in UTF-16 chars, not bytes; null throws NullPointerException.
		if( onlineId.length() > ONLINE_ID_MAX_LENGTH ) {
			throw new IllegalArgumentException( "Invalid onlineId = " + onlineId );
		}

		this.onlineId = onlineId;
	}

	/**
	 * @param region
	 *            The region to set.
	 */
	public void setRegion( byte[] region ) {
		this.region = region;
	}

	/**
	 * @param status
	 *            The status to set.
	 */
	public void setStatus( int status ) {
		this.status = status;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();

		result.append( getClass().getName() );
		result.append( "[" );
		result.append( "AccountID=" ).append( this.accountId );
		result.append( ",OnlineID=" ).append( this.onlineId );
		result.append( ",Region=" ).append( StringUtil.dump( this.region ) );
		result.append( ",Domain=" ).append( this.domain );
		result.append( ",DOB=" ).append( this.dob );
		result.append( ",Status=" ).append( this.status );
		// Duration is formatted as an epoch-millisecond date, so 60000 prints as one minute after
		// the 1970 epoch.
		result.append( ",Duration=" ).append( new Date( this.duration ) );
		result.append( "]" );

		return new String( result );
	}
}
