/*
 * Runs as a low-priority background thread that trims the image cache. When more than 200
 * timestamped entries exist, it deletes the oldest cache files until 100 remain or until it
 * reaches one used in the last two minutes. It then removes the matching database rows in one
 * transaction. A static flag shared by every instance lets only one cleanup run at a time, and a
 * thread started while another runs does nothing. Files are deleted while holding the cache
 * object's lock, and rows are deleted afterwards outside that lock.
 */
package com.draratro.snei.np.android.core.common.contentprovider;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DownloadColumn;
import unnamed.ImageInfoTable;
import unnamed.Logger2;

/**
 * Deletes cache files
 * 
 */
final class CacheCleanupThread extends Thread
{
    private SQLiteDatabase    database;
    private ImageInfoTable    cache;
    /**
     * Shared by all instances. It is set on entry to run and cleared in its finally block, so
     * isRunning reports whether any cleanup is in progress.
     */
    private static AtomicBoolean running = new AtomicBoolean(false);

    public CacheCleanupThread(final ImageInfoTable cache,
            final SQLiteDatabase database)
    {
        this.database = database;
        this.cache = cache;
        // Lowest priority, so cleanup yields the processor to other threads.
        this.setPriority(Thread.MIN_PRIORITY);
    }

    public static boolean isRunning()
    {	
    	return running.get();
    }

    @Override
    public final void run()
    {
        // An atomic check-and-set, so two threads started together cannot both clean. The losing
        // thread skips all work and leaves the flag to the winner.
        if (running.compareAndSet(false, true))
        {
            try
            {
                // 現在のキャッシュ数を判定
                HashMap<Integer, Long> imageTimestamps = ImageInfoTable.getTimestamps();
                int cacheCount = imageTimestamps.size();

                // 上限数を超えたらキャッシュを削除。
                final int CACHE_MAX = 200;

                // Example: 201 entries start a cleanup, but 200 do not.
                if (cacheCount > CACHE_MAX)
                {
                    final List<String> deletedFileList = new ArrayList<String>();

                    synchronized (cache)
                    {
                        // アクセス日時順に並んだキーのリスト
                        List<Integer> sortedImageIDs = new ArrayList<Integer>();
                        sortedImageIDs.addAll(imageTimestamps.keySet());
                        // Ascending timestamp order puts the oldest entries first, so the loop
                        // below deletes the least recently accessed files first.
                        Collections.sort(sortedImageIDs, new AccessTimeComparator(this, imageTimestamps));

                        // 下限以下になるまでキャッシュを削除
                        long now = System.currentTimeMillis();
                        final int CACHE_MIN = 100;
                        final int LOCK_TIME_MILLIS = 120000;
                        // The loop stops at the first entry accessed less than 120000 ms ago;
                        // since the list is sorted, every later entry is at least as recent. It
                        // also stops once the count is down to 100. Example: 250 old entries whose
                        // files all delete leave 100 after 150 deletions.
                        for (Integer key : sortedImageIDs)
                        {
                            // 2分以内にアクセスされたものは削除しない
                            if ((now - imageTimestamps.get(key)) < LOCK_TIME_MILLIS
                            		|| cacheCount <= CACHE_MIN)
                            {
                            	break;
                            }

                            // ファイル削除
                            String deletedFile = CacheFileUtil.getCacheDirPath() + "/" + key.toString();

                            boolean deleted = false;
                            // A path not recognised as a cache file is skipped and still counted,
                            // so the loop moves on without lowering cacheCount.
                            if(CacheFileUtil.isCacheFile(deletedFile))
                            {
                            	File f = new File(deletedFile);
                    			if(f.delete())
                    			{
                    				// ファイルあり→削除できた
                    				deleted = true;
                    			}
                    			else
                    			{
                    				if(f.exists())
                    				{
                    					// ファイルあり→削除できない(異常)
                    	                String error = "cache file delete failed." + f.getName();
                    	                Logger2.initialize();
                    				}
                    				else
                    				{
                    					// ファイルなし→既に削除されている
                    	                String error = "cache file has already deleted." + f.getName();
                    	                Logger2.initialize();
                    				}
                    			}
           				}
                            
                            // ファイルの削除が成功した場合のみDBと管理マップからも削除
                            if (deleted)
                            {
                                // Only a successful deletion shrinks the map and the count and
                                // queues the path for the database. A file that could not be
                                // removed keeps its entry and its row.
                                imageTimestamps.remove(key);
                                deletedFileList.add(deletedFile);
                                cacheCount--;
                            }
                        }
                    }

                    // DB削除
                    // ファイル削除が終わったらDBからキャッシュ削除
                    String where = DownloadColumn._data.name() + "=?";
                    String[] selectionArgs = new String[1];
                    try
                    {
                        // All row deletions run in one transaction. If any throws,
                        // setTransactionSuccessful is never reached, and endTransaction rolls back
                        // every row deleted here even though the files are already gone.
                        database.beginTransaction();
                        for (String deleteFile : deletedFileList)
                        {
                            // A single argument array is reused: each pass binds the same full
                            // path that was used for the file, matched against the _data column.
                            selectionArgs[0] = deleteFile;
                            cache.deleteWhere(database, where, selectionArgs, false);
                        }
                        database.setTransactionSuccessful();
                    }
                    finally
                    {
                        database.endTransaction();
                    }
                }
            }
            catch (RuntimeException e)
            {
                // Any runtime failure while counting, deleting files or updating the database is
                // logged and ends this run. The finally below still clears the flag, so a later
                // thread can clean again.
                String error = "Failed to delete caches.";
                Logger2.logException(error, e);
            }
            finally
            {
            	running.set(false);
            }
        }
    }
}
