package com.zalsario.zsystem.jni;

/**
 * Soft-keyboard input types native code passes to showSIP; PASSWORD is the masked-entry bit.
 */
interface ZInputIf {
	/**
	 * Native code sends this number, so it must change on both sides together.
	 */
	int PASSWORD = 2;
}
