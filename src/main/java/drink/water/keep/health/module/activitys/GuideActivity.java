/*
 * Guide pager: initView inflates one dot per page string, a PagerAdapter turns each string into a
 * TextView page, and showPage keeps the dots and the close button in step with the selected page.
 */
package drink.water.keep.health.module.activitys;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;

/**
 * The guide pages (R.array.guide_pages) with a dot for each; the button on the last page closes the guide.
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.btn)
    Button btn;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Uses the second hook set; it runs after ButterKnife.bind, so the bound views are ready.
     */
    @Override
    public final void initView() {
        final String[] pages = getResources().getStringArray(R.array.guide_pages);
        for (int i = 0; i < pages.length; i++) {
            // Attached straight to linear; showPage treats child i as the dot for page i.
            getLayoutInflater().inflate(R.layout.item_guide_dot, linear, true);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so an identity check is enough
                // here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = (TextView) getLayoutInflater().inflate(R.layout.item_guide_page, container, false);
                page.setText(pages[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed from the container, so only the pages it keeps
                // stay inflated.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position, pages.length);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The pager does not fire onPageSelected for the first page, so the first state is set by
        // hand.
        showPage(0, pages.length);
    }

    private void showPage(int position, int count) {
        for (int i = 0; i < count; i++) {
            linear.getChildAt(i).setActivated(i == position);
        }
        // With 3 pages, position 2 shows the button and positions 0 and 1 hide it; with no pages
        // the button stays hidden.
        btn.setVisibility(position == count - 1 ? View.VISIBLE : View.GONE);
    }
}
