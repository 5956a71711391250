package com.ralverio.psstore.util;

/**
 * int 値を保持するクラス
 */
public final class IntHolder {
    /** ホルダする値 */
    public int value = 0;
}
