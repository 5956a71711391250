package unnamed;

/**
 * リクエストタスクのインターフェース.
 */
public interface BatchRequestSpec extends TaskCallback2 {

}
