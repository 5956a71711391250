/*
 * Describes one column by three strings: its name, type and constraints.
 */
package unnamed;

public interface Column {
    String getConstraints();

    String getType();

    String getColumnName();
}
