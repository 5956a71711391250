/*
 * Uses the same kind, body and ten-character-suffix layout as SuffixedKey. It adds a public
 * constructor and a parse entry that continues from an existing DelimitedParts cursor.
 */
package unnamed;

import android.text.TextUtils;

public final class TypedVersion {
    private ItemLocator kind;
    private String body;
    private String suffix;

    /**
     * Defaults the suffix to ten zeros, so toString still ends in a ten-character suffix. For
     * example, body 'ab' prints as the kind, '-', 'ab0000000000', which parses back to body 'ab'.
     */
    public TypedVersion(ItemLocator kind, String body) {
        this(kind, body, "0000000000");
    }

    private TypedVersion(ItemLocator kind, String body, String suffix) {
        this.kind = kind;
        this.body = body;
        this.suffix = suffix;
    }

    public static TypedVersion parse(String body) {
        DelimitedParts parsed = DelimitedParts.parse(body);
        return parsed == null ? null : parseFromParts(parsed);
    }

    /**
     * Reads the kind and then the next part, starting from the cursor's current position. On
     * success the cursor is left just past the body; if any check fails, the result is null.
     */
    static TypedVersion parseFromParts(DelimitedParts parts) {
        TypedVersion result = null;
        ItemLocator kind = ItemLocator.fromParsed(parts);
        if (kind != null && parts.hasNext()) {
            String body = parts.next();
            int length = body.length();
            // The last ten characters form the suffix.
            if (length > 10) {
                String wholeBody = body.substring(0, length - 10);
                String suffix = body.substring(length - 10);
                if (!(TextUtils.isEmpty(wholeBody) || TextUtils.isEmpty(suffix))) {
                    result = new TypedVersion(kind, wholeBody, suffix);
                }
            }
        }
        return result;
    }

    public final ItemLocator getKind() {
        return this.kind;
    }

    public final String getBody() {
        return this.body;
    }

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
