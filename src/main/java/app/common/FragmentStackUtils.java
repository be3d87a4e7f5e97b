package app.common;

import androidx.fragment.app.FragmentManager;

public class FragmentStackUtils {

    public static void clearBackStack(FragmentManager fragmentManager) {

        // getBackStackEntryCount() is re-read on every pass, and a nonzero remainder gets one popBackStack call.
        for (int i=0; i<fragmentManager.getBackStackEntryCount(); i++) {

            fragmentManager.popBackStackImmediate();

        }

        if (fragmentManager.getBackStackEntryCount() > 0) {

            fragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
