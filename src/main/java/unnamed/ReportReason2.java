/*
 * Report reasons paired with fixed integer codes, read through getCode. The codes skip from 1 to
 * 10, so ordinal() cannot stand in for them.
 */
package unnamed;

public enum ReportReason2 {
   REASON_CONTENT_DOES_NOT_WORK(0),
   REASON_OBJECTIONABLE_CONTENT(1),
   REASON_APP_DOES_NOT_DOWNLOAD(10),
   REASON_APP_DOES_NOT_INSTALL(11),
   REASON_APP_FREEZES_AT_LAUNCH(12),
   REASON_DLC_DOES_NOT_DOWNLOAD_OR_INSTALL(13),
   REASON_DLC_FREEZES_APP(14),
   REASON_UGC_DOES_NOT_DOWNLOAD(15),
   REASON_UGC_FREEZES_APP(16),
   REASON_SOUND_BUG(17),
   REASON_OPERATIONAL_TROUBLE(18),
   REASON_IMPOSSIBLE_TO_PROGRESS_GAME(19),
   REASON_OTHERS(20);

   private int code;

   private ReportReason2(int code) {
      this.code = code;
   }

   final int getCode() {
      return this.code;
   }
}
