package unnamed;

/**
 * リクエストタスクのインターフェース.
 */
public interface ConnectedRequestSpec extends TaskCallback2 {

}
