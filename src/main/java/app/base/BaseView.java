package app.base;

public interface BaseView {
}
