/*
 * Handles RegionListTask's result codes on the handler's thread: code 0 opens the URL stored for
 * the session country, the listed failure codes set state 2, and other codes are ignored.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.ralverio.psstore.util.Logger;

final class RegionResultHandler extends Handler {
    final RegionListTask owner;

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 0:
            RegionListTask task = owner;
            // The country comes from the task's message info, which execute checked had a region.
            String country = task.getMessageInfo().region.getCountry();
            Logger.markStep();
            String regionUrl = (String)task.regions.get(country);
            if (regionUrl == null)
            {
                Logger.markStep();
                // A country with no URL posts a failure code that this handler later turns into
                // state 2.
                task.handler.sendEmptyMessage(-2146955166);
            } else
            {
                android.net.Uri uri = Uri.parse(regionUrl);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // The VIEW intent is resolved first, so a URL nothing can handle shows a message
                // instead of starting an activity; otherwise the activity starts, the event is
                // tracked and state becomes 1.
                ResolveInfo resolveInfo = task.getAppActivity().getPackageManager().resolveActivity(intent, 0);
                if (resolveInfo == null) {
                    task.showMessage(-2146955109, new Object[0]);
                } else
                {
                    task.getAppActivity().startActivity(intent);
                    ErrorDialogs.trackErrorEvent(task.getMessageInfo());
                    task.setState(1);
                }
            }
            break;

        case -2146955174: 
        case -2146955173: 
        case -2146955172: 
        case -2146955171: 
        case -2146955170: 
        case -2146955169: 
        case -2146955168: 
        case -2146955167: 
        case -2146955166: 
            RegionListTask failedTask = owner;
            int what = message.what;
            failedTask.setState(2);
            break;
        }
    }

    RegionResultHandler(RegionListTask regionListTask) {
        super();
        owner = regionListTask;
    }
}
