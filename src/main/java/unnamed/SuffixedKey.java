/*
 * Parses a '-'-separated key into an ItemLocator kind, a body and a ten-character suffix, and
 * prints it back in the same shape.
 */
package unnamed;

import android.text.TextUtils;

public final class SuffixedKey {
    private ItemLocator kind;
    private String body;
    private String suffix;

    private SuffixedKey(ItemLocator kind, String body, String suffix) {
        this.kind = kind;
        this.body = body;
        this.suffix = suffix;
    }

    /**
     * Null unless the kind parses, another part follows it and that part is longer than ten
     * characters. Any parts after it are ignored.
     */
    public static SuffixedKey parse(String body) {
        SuffixedKey result = null;
        DelimitedParts parsed = DelimitedParts.parse(body);
        if (parsed != null) {
            ItemLocator kind = ItemLocator.fromParsed(parsed);
            if (kind != null && parsed.hasNext()) {
                String body2 = parsed.next();
                int length = body2.length();
                // The last ten characters form the suffix.
                if (length > 10) {
                    // Example: 'abcde0123456789' (15 characters) gives body 'abcde' and suffix
                    // '0123456789'.
                    String wholeBody = body2.substring(0, length - 10);
                    String suffix = body2.substring(length - 10);
                    if (!(TextUtils.isEmpty(wholeBody) || TextUtils.isEmpty(suffix))) {
                        result = new SuffixedKey(kind, wholeBody, suffix);
                    }
                }
            }
        }
        return result;
    }

    public final ItemLocator getKind() {
        return this.kind;
    }

    /**
     * Body and suffix are joined with no separator, so the printed form splits back into the same
     * two pieces when parsed.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append(this.kind);
        sb.append("-");
        sb.append(this.body);
        sb.append(this.suffix);
        return sb.toString();
    }
}
