package com.draratro.snei.np.android.core.common.contentprovider;

/**
 * Keys of the row-position values passed in a Bundle when a child row is inserted: the parent's
 * type tag, the parent's row id and the child's index in the parent's list.
 */
public enum RowKey {
    FK_tag,
    FK_id,
    ItemIndex
}
