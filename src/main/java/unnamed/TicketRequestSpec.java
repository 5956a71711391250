package unnamed;

/**
 * リクエストタスクのインターフェース.
 */
public interface TicketRequestSpec extends TaskCallback2 {

}
