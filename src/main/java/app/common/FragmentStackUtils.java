package app.common;

import androidx.fragment.app.FragmentManager;

public class FragmentStackUtils {

    public static void clearBackStack(FragmentManager fragmentManager) {

        // p0() is re-read on every pass, and a nonzero remainder gets one g1 call.
        for (int i=0; i<fragmentManager.p0(); i++) {

            fragmentManager.h1();

        }

        if (fragmentManager.p0() > 0) {

            fragmentManager.g1(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
