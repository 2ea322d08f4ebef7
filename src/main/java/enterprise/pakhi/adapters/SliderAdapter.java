/*
 * Feeds a ViewPager with image pages, one per entry in a list of image names, each loaded by Glide
 * from Constants.BASE_URL joined with the name. instantiateItem builds a page, adds it to the
 * pager and returns the view itself as the page key. isViewFromObject matches on that identity,
 * and destroyItem removes the same view.
 */
package enterprise.pakhi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import enterprise.pakhi.R;
import enterprise.pakhi.Utils.Constants;

import java.util.List;

public class SliderAdapter extends PagerAdapter {

    private Context context;
    private List<String> sliderImages;

    public SliderAdapter(Context context, List<String> sliderImages) {
        this.context = context;
        this.sliderImages = sliderImages;
    }

    @Override
    public int getCount() {
        return sliderImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the exact view returned by instantiateItem, since that view also serves as
        // the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_sliders, null);
        LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
        ImageView imageViewSlider = view.findViewById(R.id.imageViewSlider);

        String imageName =sliderImages.get(position);

        // Null or empty names skip the load and leave the ImageView as inflated.
        if (imageName != null && !imageName.equals("")) {
            // The name is appended to BASE_URL directly, with no separator added between them.
            String url = Constants.BASE_URL;
            Glide.with(context).load(url+imageName).into(imageViewSlider);
        }

        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        imageViewSlider.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewPager viewPager = (ViewPager) container;
        // Inserts at child index 0; the pager still lays pages out by their item position.
        viewPager.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casts the container to ViewPager, the same cast instantiateItem makes.
        ViewPager viewPager = (ViewPager) container;
        View view = (View) object;
        viewPager.removeView(view);
    }
}
