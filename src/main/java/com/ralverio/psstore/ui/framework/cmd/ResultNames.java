/*
 * Turns numeric result codes into readable labels for logs.
 */
package com.ralverio.psstore.ui.framework.cmd;

public final class ResultNames
{
    /**
     * 結果名称を表す文字列を返します
     */
    public static String describeResult(int resID)
    {
        String resName;
        // Codes from 1000 up give RESULT_USER, so 1500 gives RESULT_USER(1500); other unlisted
        // codes such as 0 or -5 give <Unknown>(0) or <Unknown>(-5), unlike -1, which is
        // RESULT_UNKNOWN(-1).
        switch (resID)
        {
        case -1:
            resName = "RESULT_UNKNOWN";
            break;
        case 1:
            resName = "RESULT_SUCCEEDED";
            break;
        case 2:
            resName = "RESULT_FAILED";
            break;
        case 3:
            resName = "RESULT_CANCELED";
            break;
        case 4:
            resName = "RESULT_ASYNC";
            break;
        default:
            if (resID >= 1000)
                resName = "RESULT_USER";
            else
                resName = "<Unknown>";
            break;
        }
        return String.format("%s(%d)", new Object[] { resName, Integer.valueOf(resID) });
    }
}
