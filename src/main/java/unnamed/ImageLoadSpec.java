package unnamed;

/**
 * 画像ダウンロードタスクのインターフェース
 */
public interface ImageLoadSpec extends TaskCallback2 {

}
