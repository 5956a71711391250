/*
 * Holds a name and a suffix that print as 'name_suffix'. For example, ('a', 'b') gives 'a_b', and
 * a null part prints as 'null'.
 */
package unnamed;

public final class NamePair {
    private String name;
    private String suffix;

    public NamePair(String name, String suffix) {
        this.name = name;
        this.suffix = suffix;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(16);
        sb.append(this.name);
        sb.append("_");
        sb.append(this.suffix);
        return sb.toString();
    }
}
