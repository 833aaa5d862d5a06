package agency.tango.materialintroscreen;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import agency.tango.materialintroscreen.widgets.InkPageIndicator;

/**
 * Stands in for material-intro-screen's MaterialIntroActivity: shows the slides given to addSlide
 * in a pager with a page indicator, a back button and a next button that finishes on the last slide.
 */
public abstract class MaterialIntroActivity extends AppCompatActivity {

    private final List<SlideFragment> slides = new ArrayList<>();
    private ViewPager viewPager;
    private View backButton;
    private View nextButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_material_intro);
        viewPager = findViewById(R.id.mis_pager);
        backButton = findViewById(R.id.mis_button_back);
        nextButton = findViewById(R.id.button_next);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showColors(position);
            }
        });
        ((InkPageIndicator) findViewById(R.id.indicator)).setViewPager(viewPager);
        backButton.setOnClickListener(view -> viewPager.setCurrentItem(viewPager.getCurrentItem() - 1));
        nextButton.setOnClickListener(view -> {
            int next = viewPager.getCurrentItem() + 1;
            if (next < slides.size()) {
                viewPager.setCurrentItem(next);
            } else {
                finish();
            }
        });
    }

    public void addSlide(SlideFragment slide) {
        slides.add(slide);
        viewPager.getAdapter().notifyDataSetChanged();
        if (slides.size() == 1) showColors(0);
    }

    public void hideBackButton() {
        backButton.setVisibility(View.INVISIBLE);
    }

    private void showColors(int position) {
        SlideFragment slide = slides.get(position);
        viewPager.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor()));
        ColorStateList buttonsColor = ColorStateList.valueOf(ContextCompat.getColor(this, slide.buttonsColor()));
        ViewCompat.setBackgroundTintList(backButton, buttonsColor);
        ViewCompat.setBackgroundTintList(nextButton, buttonsColor);
    }
}
