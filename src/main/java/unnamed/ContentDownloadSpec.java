package unnamed;

/**
 * ダウンロードタスクのインターフェース
 */
public interface ContentDownloadSpec extends TaskCallback2 {

}
