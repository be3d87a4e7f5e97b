package util;

import android.content.Context;
import android.widget.ImageView;

public final class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();

    public void loadRes(Context context, int resId, int placeHolderResId, ImageView imageView, boolean circle) {
        imageView.setImageResource(resId > 0 ? resId : placeHolderResId);
    }

    public void loadInto(Context context, int resId, int placeHolderResId, ImageView imageView) {
        loadRes(context, resId, placeHolderResId, imageView, false);
    }
}
