package unnamed;

/**
 * Public list of report reasons; each constant wraps the matching ReportReason2 value that is
 * actually sent, so adding one here needs a ReportReason2 counterpart.
 */
public enum ReportReason {
	/** app does not download */
	REASON_APP_DOES_NOT_DOWNLOAD(ReportReason2.REASON_APP_DOES_NOT_DOWNLOAD),
	/** app does not install */
	REASON_APP_DOES_NOT_INSTALL(ReportReason2.REASON_APP_DOES_NOT_INSTALL),
	/** The app freezes at launch */
	REASON_APP_FREEZES_AT_LAUNCH(ReportReason2.REASON_APP_FREEZES_AT_LAUNCH),
	/** DLC does not download or install */
	REASON_DLC_DOES_NOT_DOWNLOAD_OR_INSTALL(
		ReportReason2.REASON_DLC_DOES_NOT_DOWNLOAD_OR_INSTALL),
	/** DLC causes the app to freeze */
	REASON_DLC_FREEZES_APP(ReportReason2.REASON_DLC_FREEZES_APP),
	/** Impossible to progress in game */
	REASON_IMPOSSIBLE_TO_PROGRESS_GAME(
		ReportReason2.REASON_IMPOSSIBLE_TO_PROGRESS_GAME),
	/** Operational trouble */
	REASON_OPERATIONAL_TROUBLE(ReportReason2.REASON_OPERATIONAL_TROUBLE),
	/** Others */
	REASON_OTHERS(ReportReason2.REASON_OTHERS),
	/**
	 * Sound bug
	 */
	REASON_SOUND_BUG(ReportReason2.REASON_SOUND_BUG),
	/** UGC does not download */
	REASON_UGC_DOES_NOT_DOWNLOAD(ReportReason2.REASON_UGC_DOES_NOT_DOWNLOAD),
	/** UGC causes app to freeze */
	REASON_UGC_FREEZES_APP(ReportReason2.REASON_UGC_FREEZES_APP);

	/**
	 * Set once per constant and handed to LicenseRequester unchanged.
	 */
	private final ReportReason2 reason;

	private ReportReason(ReportReason2 reason) {
		this.reason = reason;
	}

	public final ReportReason2 getReason() {
		return reason;
	}
}
