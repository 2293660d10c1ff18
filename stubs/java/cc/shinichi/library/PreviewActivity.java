// Stand-in for the BigImageViewPager library's viewer screen: shows the listed images one at a time
// (loaded with Glide) with an "i/n" counter; tapping the left half goes back, the right half on.
package cc.shinichi.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PreviewActivity extends Activity {

    static final String EXTRA_IMAGES = "images";
    static final String EXTRA_INDEX = "index";

    private ArrayList<String> images;
    private int index;
    private ImageView image;
    private TextView counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        counter = new TextView(this);
        counter.setTextColor(Color.WHITE);

        // Here the previous or next image is shown by tapping the left or right half of the
        // screen, unlike the library's viewer, which pages by swiping.
        View previous = new View(this);
        previous.setOnClickListener(v -> show(index - 1));
        View next = new View(this);
        next.setOnClickListener(v -> show(index + 1));
        LinearLayout halves = new LinearLayout(this);
        halves.addView(previous, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        halves.addView(next, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(halves, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        show(getIntent().getIntExtra(EXTRA_INDEX, 0));
    }

    /** Shows image i, kept within the list. */
    private void show(int i) {
        if (images.isEmpty()) {
            counter.setText("0/0");
            return;
        }
        index = Math.max(0, Math.min(i, images.size() - 1));
        counter.setText((index + 1) + "/" + images.size());
        Glide.with(this).load(images.get(index)).into(image);
    }
}
