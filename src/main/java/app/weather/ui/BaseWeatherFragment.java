/*
 * Base for binding-backed weather views: subclasses must draw an Address in setDataForViews, and
 * may override bindFragmentManager, which does nothing here.
 */
package app.weather.ui;

import base.BaseBindingView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.studio.weathersdk.models.Address;

public abstract class BaseWeatherFragment<T extends ViewBinding> extends BaseBindingView<T> {


    public void bindFragmentManager(Address mAddress, FragmentManager fragmentManager) {

    }

    public BaseWeatherFragment(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public abstract void setDataForViews(Address address);
}
