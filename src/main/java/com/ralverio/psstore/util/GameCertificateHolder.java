package com.ralverio.psstore.util;

/**
 * Game licence information kept in GlobalState; no caller reads its contents.
 */
public final class GameCertificateHolder {
}
