/*
 * A subclass of RotatableGrcWebActivity that adds no members and keeps all inherited behavior.
 */
package com.ralverio.psstore.ui.store;

public class IgpRotatableGrcWebActivity extends RotatableGrcWebActivity {
}
