package app.startup;

import app.base.LoadView;

public interface MainView extends LoadView {

    void openAddress(long addressId);

    void showNoAddress();
}
