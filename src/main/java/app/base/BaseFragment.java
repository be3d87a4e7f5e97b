/*
 * Fragment base that forwards loading, error and empty-state display to its host BaseActivity. The
 * host is stored in onAttach only when the context is a BaseActivity; otherwise every LoadView
 * call does nothing. onDestroy clears the host's message and loading dialogs, and onDestroyView
 * clears lifecycleHelper so subscriptions end with the view.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.common.LocaleHelper;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment implements LoadView {

    private BaseActivity activity;

    /**
     * Cleared, not disposed, in onDestroyView, so the same container can be reused when the view
     * is created again.
     */
    protected CompositeDisposable lifecycleHelper = new CompositeDisposable();

    @Override
    public void showLoading(String message) {

        if (activity != null) {
            activity.showLoading(message);
        }
    }

    @Override
    public void showError(String message) {

        if (activity != null) {
            activity.showError(message);

        }
    }

    @Override
    public void hideLoading() {
        if (activity != null) {
            activity.hideLoading();
        }
    }

    @Override
    public void showEmpty() {
        if (activity != null) {
            activity.showEmpty();
        }
    }

    public void onBeforeCreate() {

    }

    public BaseActivity getBaseActivity2() {

        return activity;
    }

    @Override
    public void onAttach(Context context) {
        // The framework receives the language-wrapped context, while the host check below uses the
        // context as passed in.
        super.onAttach(LocaleHelper.applySavedLanguage(context));
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fragments on this base add no options menu unless a subclass turns it back on.
        setHasOptionsMenu(false);
    }

    @Override
    public void onDestroy() {

        if (activity != null) {
            activity.dismissMessage();

        }
        if (activity != null) {
            activity.hideLoading();
        }
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleHelper.clear();
    }
}
