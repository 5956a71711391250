/*
 * Holds library rows as ContentValues keyed by title id in insertion order, plus the icon cache
 * shared with its adapters. Grid and list adapters read rows through getValues and write single
 * rows through putEntry. An adapter has to be created with createGridAdapter or createListAdapter
 * before load or sort, because load asks that adapter for its count.
 */
package com.ralverio.psstore.ui.library;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LibraryDataSet {

    static final String     logTag = LibraryDataSet.class.getSimpleName();
    protected LinkedHashMap entries;
    Map                     imageCache;
    private Context         appContext;
    private LibraryBaseAdapter adapter;

    int gridSize;
    int listSize;

    public LibraryDataSet(Context context, int gridSize, int listSize) {
        imageCache = new HashMap();
        entries = new LinkedHashMap();
        appContext = context.getApplicationContext();

        this.gridSize = gridSize;
        this.listSize = listSize;
    }

    /**
     * Rows with stat 3 are skipped, so only titles that are not installed are collected.
     */
    public static HashSet collectTitleIds(List list) {
        HashSet hashset = new HashSet();
        for (ContentValues contentvalues : (List<ContentValues>) list) {
            if (contentvalues.getAsInteger("DownloadTable.stat").intValue() != 3) {
                hashset.add(contentvalues.getAsString("LibraryTable.title_id"));
            }
        }
        return hashset;
    }

    /**
     * Rows with a null or empty title id are rejected; a duplicate id replaces the stored values
     * but keeps the original position in the LinkedHashMap.
     */
    boolean putEntry(ContentValues contentvalues) {
        String s = contentvalues.getAsString("LibraryTable.title_id");
        if (TextUtils.isEmpty(s)) {
            return false;
        } else {
            entries.put(s, contentvalues);
            return true;
        }
    }

    /**
     * Returns a new list, so callers can reorder it without affecting the entries.
     */
    public final List getValues() {
        return new ArrayList(entries.values());
    }

    /**
     * The sorted copy is reloaded so that insertion order, and with it the adapter order, follows
     * the sort.
     */
    public final void sort(int k) {
        List list = getValues();
        LibrarySorter.sort(list, k);
        load(list);
    }

    public final HashSet getTitleIds() {
        return collectTitleIds(getValues());
    }

    public final boolean load(List list) {
        entries.clear();
        if (list != null) {
            for (ContentValues contentvalues : (List<ContentValues>) list) {
                putEntry(contentvalues);
            }

        }
        // Because getCount includes the store link, this is true whenever an adapter exists.
        return adapter.getCount() != 0;
    }

    public final GridAdapter createGridAdapter() {
        adapter = new GridAdapter(this, appContext);
        return (GridAdapter) adapter;
    }


    public final ListAdapter createListAdapter() {
        adapter = new ListAdapter(this, appContext);
        return (ListAdapter)adapter;
    }

}
