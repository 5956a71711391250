package com.draratro.snei.np.nativeclient.api;

/**
 * WLAN Console Type
 *
 */
public enum ConsoleType {
	    
	/**
	 * WLAN Console Type for PS3.
	 */
	PS3("0"),
	

	/**
	 * WLAN Console Type for Venus(PSP device).
	 */
	PSP("1"),
	

	/**
	 * WLAN Console Type for PC Application.
	 */
	PCAPP("3"),
	

	/**
	 * WLAN Console Type for BIVL(Player).
	 */
	BIVL("4"),
	

	/**
	 * WLAN Console Type for Sony Ericsson Smart Phone.
	 */
	Xperia("5");

	
	/** Type id for this ConsoleType <code>PS3("0"), PSP("1"), PCAPP("3"), BIVL("4"), Xperia("5")</code> */
	private String typeId = null;

	
	
	/**
 	 * constructor
 	 */
	ConsoleType(final String typeId) {
			// The id is the value sent, e.g. "5" for Xperia; "2" is not used by any constant.
			this.typeId = typeId;
	}

	
	/**
	 * getter method of {@link #typeId}
	 * @return typeId {@link #typeId}
	 */
	public final String getType() {
		return this.typeId;
	}
	
	
}
