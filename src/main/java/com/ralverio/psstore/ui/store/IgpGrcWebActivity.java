/*
 * A subclass of GrcWebActivity that adds no members and keeps all inherited behavior.
 */
package com.ralverio.psstore.ui.store;

public class IgpGrcWebActivity extends GrcWebActivity {
}
