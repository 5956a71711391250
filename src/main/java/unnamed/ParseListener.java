package unnamed;

public interface ParseListener {
    void onStatus(int code, int value);

    void onResult(int code, NsxHandler nsxHandler);
}
