package unnamed;

/**
 * 複数コンテンツ取得タスクのインターフェース.
 */
public interface MultiItemFetchSpec extends TaskCallback2 {

}
