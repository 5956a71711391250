package unnamed;

public interface DbColumn {
    String getConstraints();

    String getType();

    String getColumnName();
}
