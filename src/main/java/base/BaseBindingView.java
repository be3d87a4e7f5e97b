package base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import app.base.BaseActivity;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * A view that inflates its ViewBinding on first attach (or when initViews is called) and follows
 * the lifecycle of the activity it lives in.
 */
public abstract class BaseBindingView<T extends ViewBinding> extends FrameLayout {
    protected T binding;
    protected Context context;
    protected Context mContext;
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected final Context appContext;
    private Object parentMvpView;

    private final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            BaseBindingView.this.onResume();
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            BaseBindingView.this.onPause();
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            BaseBindingView.this.onStop();
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            BaseBindingView.this.onDestroy();
        }
    };

    public BaseBindingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.mContext = context;
        this.appContext = context.getApplicationContext();
    }

    public void attachFragment(Object parentMvpView) {
        this.parentMvpView = parentMvpView;
    }

    public Object getParentMvpView() {
        return parentMvpView;
    }

    public abstract T getViewBinding();

    public void initViews() {
        if (binding != null) return;
        binding = getViewBinding();
        addView(binding.getRoot());
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) context;
    }

    public void onVisible() {
    }

    @Override
    protected void onVisibilityChanged(@NonNull android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == VISIBLE && binding != null) onVisible();
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (binding == null) initViews();
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(lifecycleObserver);
        }
        onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(lifecycleObserver);
        }
        disposables.clear();
        onDetached();
    }
}
