/*
 * Describes one table column through its type, its constraint text and its name.
 */
package unnamed;

public interface DbColumn extends Column {
    String getConstraints();

    String getType();

    String getColumnName();
}
