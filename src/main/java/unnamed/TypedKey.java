/*
 * A kind and a value read from a '-'-separated string, printed back as the kind, '-', then the
 * value.
 */
package unnamed;

public final class TypedKey {
    private ItemLocator kind;
    private String value;

    public TypedKey(ItemLocator kind, String value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Null when the string has an empty part, the kind does not parse or no part follows the kind.
     * Only the first part after the kind becomes the value.
     */
    public static TypedKey parse(String body) {
        DelimitedParts parsed = DelimitedParts.parse(body);
        if (parsed == null) {
            return null;
        }
        ItemLocator kind = ItemLocator.fromParsed(parsed);
        if (kind == null || !parsed.hasNext()) {
            return null;
        }
        return new TypedKey(kind, parsed.next());
    }

    public final ItemLocator getKind() {
        return this.kind;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append(this.kind);
        sb.append("-");
        sb.append(this.value);
        return sb.toString();
    }
}
