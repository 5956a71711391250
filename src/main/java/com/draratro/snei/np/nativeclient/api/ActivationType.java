package com.draratro.snei.np.nativeclient.api;

/**
 * Activation Type.
 *
 */
public enum ActivationType {

	/**
	 * Activation for PSN Game.
	 */
	PSN_GAME("1"),

	/**
	 * Activation of Marlin-Video/Comic.
	 */
	MARLIN_VIDEO_COMIC("2"),
	
	/**
	 * Activation for Music.
	 */
	MUSIC("3");
	

	/** Type id for this ActivationType <code>PSN_GAME("1"), MARLIN_VIDEO_COMIC ("2"), MUSIC("3")</code> */
	private String typeId = null;

	/**
 	 * constructor
 	 */
	ActivationType(final String typeId) {
			// The id is sent as a string, e.g. "1" for PSN_GAME, not the ordinal.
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
