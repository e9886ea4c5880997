package unnamed;

public final class RemoteServer {
    public static void start() {
    }
}
