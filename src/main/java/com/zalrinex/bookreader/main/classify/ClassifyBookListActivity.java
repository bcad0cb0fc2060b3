/*
 * Shows one category's books as four swipeable tabs under a title. start puts the category id and
 * name in the intent. initView runs initViewPager, which has initFragments read them, set the
 * title, send the show events and build one fragment per list type. Only then does the filled list
 * go to the pager adapter. Tabs, fragment codes and analytics keys line up by index, and every tab
 * selection is reported to both trackers.
 */
package com.zalrinex.bookreader.main.classify;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.app.AppHolder;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.main.classify.adapter.ClassifyPagerAdapter;
import com.zalrinex.bookreader.main.search.activity.SearchActivity;
import com.zalrinex.bookreader.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import obnerel.li.util.JsonUtil;
import obnerel.li.util.ReportUtil;

public class ClassifyBookListActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private ClassifyPagerAdapter pagerAdapter = null;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private String classId; // 频道 ID
    private String className; // 频道名字

    /**
     * Index i here labels the fragment added i-th in initFragments and matches keys[i] in the tab
     * listener; adding a tab to one array without the others makes keys[position] throw
     * ArrayIndexOutOfBoundsException.
     */
    private String tabTitles[] = new String[]{"全部", "热门", "最新", "完结"};

    /**
     * The extra names must match the ones initFragments reads. FLAG_ACTIVITY_NEW_TASK lets the
     * caller pass a non-activity context such as the application context.
     */
    public static void start(Context context, int classId, String classTitle) {
        Intent intent = new Intent();
        intent.putExtra("classid", classId);
        intent.putExtra("classNAME", classTitle);
        intent.setClass(context, ClassifyBookListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify_book_list;
    }

    @Override
    protected void initView() {
        initViewPager();
    }

    /**
     * 初始化ViewPager
     */
    protected void initViewPager() {
        // Must run first: the adapter and the offscreen limit below both read the fragments list
        // this call fills.
        initFragments();// 获取Fragment
        pagerAdapter = new ClassifyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // With four fragments the limit is 4, which covers every other page on either side, so no
        // tab's fragment is torn down while swiping.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setTabTextColors(getResources().getColor(R.color.classify_book_list_tablayout_unselect_color), getResources().getColor(R.color.classify_book_list_tablayout_select_color));
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            String[] keys = new String[]{"all", "hot", "new", "fin"};

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                JSONObject json = new JSONObject();
                // The in-house tracker gets the code under tab_name, while the Umeng map below
                // uses tag_name; for tab 2 both carry "new".
                JsonUtil.put(json, "tab_name", keys[position]);
                ReportUtil.trackEvent("category", "detail", json);

                Map<String, String> umeng = new HashMap<>();
                umeng.put("tag_name", keys[position]);
                MobclickAgent.onEvent(AppHolder.getContext(), "category_detail", umeng);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * 频道 Fragment
     */
    private void initFragments() {
        Intent intent = getIntent();
        // The int id is turned into text by concatenation, so 12 becomes "12"; a missing extra
        // falls back to 0 and gives "0".
        classId = intent.getIntExtra("classid", 0) + "";
        className = intent.getStringExtra("classNAME");

        mTvTitle.setText(StringUtil.format(className));

        reportTopicEvents();

        // Fragments differ only in the list code; they are added in tab order, so positions 0 to 3
        // map to QB, RM, ZX and WJ.
        fragments.add(BaseFragmentNewInstance.newInstance(classId, "QB", className));
        fragments.add(BaseFragmentNewInstance.newInstance(classId, "RM", className));
        fragments.add(BaseFragmentNewInstance.newInstance(classId, "ZX", className));
        fragments.add(BaseFragmentNewInstance.newInstance(classId, "WJ", className));
    }

    /**
     * Sends a topic show and a category class event to each tracker, all carrying the formatted
     * name.
     */
    private void reportTopicEvents() {
        //埋点
        JSONObject sc = new JSONObject();
        JsonUtil.put(sc, "topic", StringUtil.format(className));
        ReportUtil.trackEvent("topic", "show", sc);
        //友盟 埋点
        Map<String, String> um = new HashMap<>();
        um.put("topic", StringUtil.format(className));
        MobclickAgent.onEvent(AppHolder.getContext(), "topic_show", um);

        JSONObject sdk = new JSONObject();
        JsonUtil.put(sdk, "class_name", StringUtil.format(className));
        ReportUtil.trackEvent("category", "class", sdk);
        //友盟埋点
        Map<String, String> um2 = new HashMap<>();
        um2.put("tag_name", StringUtil.format(className));
        MobclickAgent.onEvent(AppHolder.getContext(), "category_class", um2);
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // The search screen gets a source tag and this category's id as text.
                SearchActivity.start(this, "ClassifyActivity", classId);
                break;
        }
    }
}
