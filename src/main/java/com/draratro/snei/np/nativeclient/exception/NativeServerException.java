package com.draratro.snei.np.nativeclient.exception;

/**
 * This error is returned from all native server API process.
 *
 */
public class NativeServerException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the no-argument constructor is used. In that case getCode() and hasResponseBody()
	 * throw NullPointerException.
	 */
	private NativeServerSpec spec;
	
	public NativeServerException(){}
	
	/**
	 * @param spec instance
	 */
	public NativeServerException(NativeServerSpec spec)
	{
		super(spec.getMessage());
		this.spec = spec;
	}
	
	/**
	 * @param spec instance
	 * @param message message String
	 */
	public NativeServerException(NativeServerSpec spec, String message)
	{
		super(message);
		this.spec = spec;
	}
	
	/**
	 * @return NativeServerError Code
	 */
	public int getCode()
	{
		return spec.getCode();
	}
	
	/**
	 * @return True if this exception contains natvie server response data.
	 * 
	 * Depending on the NativeServerSpec, server passes response body containing error details.
	 * If spec of this exception contains response body, true will be returned.
	 * 
	 */
	public boolean hasResponseBody()
	{
		// Looks the spec up again by code. Because every NativeServerSpec code is unique, the
		// lookup finds the same constant, and the throw below is reachable only when spec is null.
		NativeServerSpec spec = NativeServerSpec.fromCode(this.getCode());
		
		if(spec != null)
			return spec.hasResponseBody();
		
		// Should never reach here
		throw new NullPointerException();
	}
}
