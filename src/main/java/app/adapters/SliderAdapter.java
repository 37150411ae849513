/*
 * Supplies the pages of a swipeable image pager from a list of Slider entries, one page per entry.
 * For each page, instantiateItem inflates the slide layout, loads the entry's image with Glide,
 * makes a tap open the entry's link through an ACTION_VIEW intent, and returns the inflated view
 * itself as the page key. isViewFromObject then matches a page by identity against that key, and
 * destroyItem removes that same view.
 */
package app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.jalnenor.allwatches.R;
import com.jalnenor.allwatches.activity.MainActivity;
import com.jalnenor.allwatches.model.Slider;

import java.util.ArrayList;

public class SliderAdapter extends PagerAdapter {

    public MainActivity activity;
    public ArrayList<Slider> sliders;

    public SliderAdapter(MainActivity activity, ArrayList<Slider> sliders) {
        this.activity = activity;
        this.sliders = sliders;
    }

    @Override
    public int getCount() {
        return sliders.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated with attachToRoot false because it is added to the container
        // explicitly below, after its image and click handler are set up.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_slider, container,false);

        ImageView imageView = view.findViewById(R.id.imgSlider);

        Glide.with(activity)
                .load(sliders.get(position).image)
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(sliders.get(position).link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        });

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
