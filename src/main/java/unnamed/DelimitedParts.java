/*
 * A forward-only cursor over the '-'-separated parts of a string; the key parsers use it to read a
 * kind and then a body.
 */
package unnamed;

import android.text.TextUtils;

final class DelimitedParts {
    private String[] parts;
    private int index;

    private DelimitedParts(String[] parsed) {
        this.parts = parsed;
        this.index = 0;
    }

    // Splits on "-"; returns null if the input or any part is empty.
    public static DelimitedParts parse(String about) {
        if (TextUtils.isEmpty(about)) {
            return null;
        }
        // split drops trailing empty strings, so 'a-b-' passes as two parts. 'a--b' and '-a'
        // contain an empty part, so they give null.
        String[] parsed = about.split("-");
        if (parsed == null || parsed.length == 0) {
            return null;
        }
        for (String part : parsed) {
            if (TextUtils.isEmpty(part)) {
                return null;
            }
        }
        return new DelimitedParts(parsed);
    }

    /**
     * Returns the current part and advances past it; returns null once every part has been read.
     */
    public final String next() {
        if (this.index >= this.parts.length) {
            return null;
        }
        int i = this.index;
        this.index = i + 1;
        return this.parts[i];
    }

    public final boolean hasNext() {
        return this.index < this.parts.length;
    }

    public final int remaining() {
        return this.parts.length - this.index;
    }
}
