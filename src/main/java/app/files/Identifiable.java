package app.files;

public interface Identifiable {
    int getId();
}
