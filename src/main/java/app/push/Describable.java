package app.push;

public interface Describable {
    public boolean hasDescription();

    public String getDescription();
}
