/*
 * ResultProcessor that turns fetched update-info bytes into a PsmContentUpdateInfo through
 * ContentUpdateParser. A fetch error keeps the error type and HTTP status with code -2146955241
 * and no data. A null parse result gives the same code with error type 0, and a successful parse
 * gives code 0 carrying the info.
 */
package com.ralverio.psstore.util;

final class ContentUpdateCallback implements ResultProcessor
{
 ContentUpdateCallback()
 {
 }

 public final FetchResultBase process(FetchResultBase fetchresultbase)
 {
     FetchResultBase ret;
     if(fetchresultbase.getErrorType() != 0)
     {
         ret = new FetchResultBase(fetchresultbase.getErrorType(), fetchresultbase.getHttpStatus(), -2146955241, null);
     } else
     {
         ContentUpdateParser contentupdateparser = new ContentUpdateParser();
         PsmContentUpdateInfo psmcontentupdateinfo = contentupdateparser.parse((byte[])fetchresultbase.getData());
         if(psmcontentupdateinfo == null)
         {
             ret = new FetchResultBase(0, fetchresultbase.getHttpStatus(), -2146955241, psmcontentupdateinfo);
         } else
         {
             ret = new FetchResultBase(0, fetchresultbase.getHttpStatus(), 0, psmcontentupdateinfo);
         }
     }
     return ret;
 }
}
