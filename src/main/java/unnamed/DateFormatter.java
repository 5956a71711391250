/*
 * Formats epoch milliseconds as a numeric date with slash separators, using a SimpleDateFormat
 * built once per instance by configure. The order code picks the pattern: 1 is MM/dd/yyyy, 2 is
 * dd/MM/yyyy and 3 is yyyy/MM/dd. One constructor takes the offset in minutes and the code
 * directly. The other derives both from the device's date order and the default zone's raw offset,
 * which excludes daylight saving.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

public final class DateFormatter
{
    private SimpleDateFormat formatter;
    private long offsetMillis;
    private long dateOrder;

    /**
     * Minutes become milliseconds: 330 gives 330 * 60 * 1000 = 19800000.
     */
    public DateFormatter(long offsetMinutes, long order) {
        this.formatter = null;
        this.configure(offsetMinutes * 60L * 1000L, order);
    }

    public DateFormatter(Context context) {
        this.formatter = null;
        long offset = (long) TimeZone.getDefault().getRawOffset();
        // getDateFormatOrder lists the date fields in the user's order. Only the first character
        // matters, and anything other than 'M' or 'y' falls back to day first.
        char first = DateFormat.getDateFormatOrder(context)[0];

        byte order;
        switch (first) {
            case 'M':
                order = 1;
                break;
            case 'y':
                order = 3;
                break;
            default:
                order = 2;
                break;
        }

        this.configure(offset, (long) order);
    }

    // Builds the date pattern for the field order and applies the raw offset
    private void configure(long offsetMillis, long dateOrder) {
        this.offsetMillis = offsetMillis;
        this.dateOrder = dateOrder;

        long offset = this.offsetMillis;
        StringBuilder builder = new StringBuilder();
        String separator = "/".length() > 0?"/":"";
        ArrayList parts = new ArrayList();
        // An order outside 1 to 3 adds no parts, so the pattern is empty and formatTime returns an
        // empty string.
        switch ((int) this.dateOrder) {
            case 1:
                parts.add("MM");
                parts.add("dd");
                parts.add("yyyy");
                break;
            case 2:
                parts.add("dd");
                parts.add("MM");
                parts.add("yyyy");
                break;
            case 3:
                parts.add("yyyy");
                parts.add("MM");
                parts.add("dd");
                break;
        }

        Iterator iterator = parts.iterator();

        while (iterator.hasNext()) {
            String part = (String) iterator.next();
            if (part != null && part.length() > 0) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }

                builder.append(part);
            }
        }

        SimpleDateFormat format = new SimpleDateFormat(builder.toString());
        TimeZone zone = format.getTimeZone();
        // The zone keeps its id but its raw offset is replaced; the zone is then set back on the
        // formatter.
        zone.setRawOffset((int) offset);
        format.setTimeZone(zone);
        this.formatter = format;
    }

    public final String formatTime(long time) {
        Date date = new Date(time);

        if (this.formatter == null) throw new NullPointerException();
        else {
            SimpleDateFormat format = this.formatter;
            // SimpleDateFormat is not thread-safe, so calls share a lock on the formatter.
            synchronized (this.formatter) {
                return format.format(date);
            }
        }
    }
}
