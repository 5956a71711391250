package com.ralverio.psstore.ui.psmstore;

/**
 * Chooses what handleTerminate does when startup is aborted.
 */
public enum TerminateAction {

    TERMINATE_APP, TERMINATE_STORE;

}
