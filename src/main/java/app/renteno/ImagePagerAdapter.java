/*
 * Shows one remote image per page in a ViewPager, and the page count is the URL array length.
 * instantiateItem inflates a banner item, starts a Glide load of that page's URL into it and adds
 * it to the pager. The returned view is the page key: isViewFromObject compares it by identity,
 * and destroyItem removes it from the container.
 */
package app.renteno;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanvevia.app.R;

public final class ImagePagerAdapter extends PagerAdapter {
    public final Context context;
    public final String[] imageUrls;

    public ImagePagerAdapter(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final int getCount() {
        return this.imageUrls.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Context context = this.context;
        // Inflated with a null parent, so the layout params of the item's root are not applied,
        // and the pager lays the view out itself.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.banner_image_item, null);
        ShapeableImageView imageView = view.findViewById(R.id.imageView);
        RequestManager requestManager = Glide.with(context);
        String url = this.imageUrls[position];
        RequestBuilder<Drawable> builder = requestManager.asDrawable();
        // DiskCacheStrategy.ALL keeps both the downloaded source and the transformed result on
        // disk, so when a page is built again the image can load without a fresh download.
        RequestBuilder<Drawable> options = builder.load(url).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        // The load runs asynchronously, and fitCenter scales the image to fit inside the view
        // while keeping its aspect ratio.
        options.fitCenter().into(imageView);
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
