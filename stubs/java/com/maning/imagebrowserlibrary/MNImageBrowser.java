// Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary, not served here): shows the image
// list full screen in a dialog, one page per image from the current position, each loaded through
// the ImageEngine; a tap on an image closes it. The browser keeps the screen's orientation, which
// is portrait here.
package com.maning.imagebrowserlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

public class MNImageBrowser {
    private final Context context;
    private ArrayList<String> images = new ArrayList<>();
    private int position;
    private ImageEngine engine;

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setCurrentPosition(int position) {
        this.position = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    /**
     * The type is ignored in this stub, so the browser keeps the orientation of the screen it
     * opens over, while MNImageBrowser applies the orientation asked for.
     */
    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> images) {
        this.images = images;
        return this;
    }

    /** view: the view the browser opens from. */
    public void show(View view) {
        // The view passed in is not used, and a full-screen dialog takes the place of the browser
        // activity that MNImageBrowser opens.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        ViewPager pager = new ViewPager(context);
        TextView indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {
                return v == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                FrameLayout page = new FrameLayout(context);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                ProgressBar progress = new ProgressBar(context);
                page.addView(image, new FrameLayout.LayoutParams(-1, -1));
                page.addView(progress, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
                container.addView(page);
                engine.loadImage(context, images.get(i), image, progress, page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object o) {
                container.removeView((View) o);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                indicator.setText((i + 1) + "/" + images.size());
            }
        });
        pager.setCurrentItem(position, false);
        indicator.setText((pager.getCurrentItem() + 1) + "/" + images.size());
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(root);
        dialog.show();
    }
}
