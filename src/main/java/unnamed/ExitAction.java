package unnamed;

/**
 * Exit Action type
 */
public enum ExitAction {
    NOP,
    TERMINATE_APP,
    TERMINATE_STORE
}
