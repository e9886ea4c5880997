package unnamed;

public final class MetaResult {
    public final int id;
    public final boolean valid;
    public final String text;

    public MetaResult(int id, boolean valid, String text) {
        this.id = id;
        this.valid = valid;
        this.text = text;
    }

    public static MetaResult parse(int id, String json) {
        return new MetaResult(id, false, "");
    }
}
