/*
 * ERROR_CODE key: AppBaseActivity's qualified class name followed by .ErrorCode.
 */
package com.ralverio.psstore;

interface ErrorCodeKeys {
    String ERROR_CODE = AppBaseActivity.class.getName() + ".ErrorCode";
}
