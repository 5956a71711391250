package unnamed;

/**
 * 文字列キーによる取得タスクのインターフェース.
 */
public interface StringFetchSpec extends TaskCallback2 {

}
