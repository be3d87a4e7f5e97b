/*
 * Contract for showing loading, error and empty states; BaseActivity implements it and
 * BaseFragment forwards to it.
 */
package app.base;

public interface LoadView extends BaseView {

    void showLoading(String message);

    void showError(String message);

    void hideLoading();

    void showEmpty();
}
