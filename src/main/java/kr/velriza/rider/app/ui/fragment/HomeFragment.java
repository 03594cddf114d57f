/*
 * Inflates f_home, binds its views with Butter Knife and fills them from the shared UMem state:
 * the balance and delivery figures, the notice list, the one-line notice and the unread-message
 * mark, all refreshed on every resume. initView runs on each view creation. It sets the date, the
 * notice list with txt_nodata as its empty view, and an ad banner paged by a ViewPager with a dot
 * indicator. Most taps call a MainActivity method, while v_more_view starts ConsignActivity
 * itself.
 */
package kr.velriza.rider.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import kr.velriza.lib.app.ui.view.EmptyViewRecyclerView;
import kr.velriza.lib.app.ui.view.IconTextView;
import kr.velriza.lib.app.ui.view.MoreButtonView;
import kr.velriza.lib.app.ui.view.WonTextView;
import kr.velriza.lib.app.utils.UDate;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.ui.ConsignActivity;
import kr.velriza.rider.app.ui.MainActivity;
import kr.velriza.rider.app.ui.adapter.NoticeListAdapter;
import kr.velriza.rider.app.ui.pagerindicator.CirclePageIndicator;
import kr.velriza.rider.app.ui.view.SlowViewPager;
import kr.lantevo.lib.api.resp.etc.Adv;

//홈
public class HomeFragment extends Fragment {
    private String TAG = HomeFragment.class.getSimpleName();
    /**
     * Set in onAttach and again from getContext in onCreateView; most click handlers cast it to
     * MainActivity, so the fragment must be hosted by one.
     */
    private Context mContext;

    /**
     * All bound by ButterKnife.bind in onCreateView and unusable before that call.
     */
    @BindView(R.id.txt_notice)              TextView txt_notice;
    @BindView(R.id.v_message)               IconTextView v_message;
    @BindView(R.id.v_settle_a_day)          IconTextView v_settle_a_day;
    @BindView(R.id.v_driver_info)           IconTextView v_driver_info;
    @BindView(R.id.v_setting)               IconTextView v_setting;
    @BindView(R.id.fontTextView2)           TextView fontTextView2;
    @BindView(R.id.v_more_view)             MoreButtonView v_more_view;
    @BindView(R.id.fontTextView3)           TextView fontTextView3;
    @BindView(R.id.v_saved_fee_remain)      WonTextView v_saved_fee_remain;
    @BindView(R.id.v_delivery_cnt)          WonTextView v_delivery_cnt;
    @BindView(R.id.v_delivery_fee)          WonTextView v_delivery_fee;
    @BindView(R.id.layout_banner)           RelativeLayout layout_banner;
    @BindView(R.id.pager_banner)            SlowViewPager pager_banner;
    @BindView(R.id.pager_indicator)         CirclePageIndicator pager_indicator;
    @BindView(R.id.v_more)                  IconTextView v_more;
    @BindView(R.id.recycler_notice)         EmptyViewRecyclerView recycler_notice;
    @BindView(R.id.txt_nodata)              TextView txt_nodata;
    @BindView(R.id.txt_date)                TextView txt_date;

    private NoticeListAdapter mAdapter; //공지 리스트 어댑터

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.f_home, container, false);
        // Must run before initView, which uses the bound fields, and before onResume, whose
        // updates use them too.
        ButterKnife.bind(this, root);
        mContext = getContext();
        initView();
        return root;
    }

    @Override
    public void onResume() {
        // Each resume refills all four areas from UMem, so changes made while another screen was
        // on top show on return; by then onCreateView has created mAdapter.
        super.onResume();
        onUpdateAccmlBlce();
        updateNoticeList();
        updateLineNotice();
        onUpdateMsg();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Shows the reserve balance, today's delivery count and delivery fee kept in UMem.
     */
    public void onUpdateAccmlBlce() {
        v_saved_fee_remain.setPrice(UMem.Inst.getAccmlBlce());
        // The count is plain text with a suffix, while the two amounts go through
        // WonTextView.setPrice.
        v_delivery_cnt.setText(UMem.Inst.getDeliveryCnt() + "건");
        v_delivery_fee.setPrice(UMem.Inst.getDeliveryFee());
    }

    public void updateNoticeList() {
        // Needs mAdapter, so it must not be called before the view has been created.
        mAdapter.setList(UMem.Inst.getNoticeList());
    }

    public void updateLineNotice() {
        // An empty notice hides the view instead of leaving a blank line.
        if (UString.isEmpty(UMem.Inst.getLineNotice())) {
            txt_notice.setVisibility(View.GONE);
        } else {
            txt_notice.setVisibility(View.VISIBLE);
            txt_notice.setText(UMem.Inst.getLineNotice());
        }
    }

    /**
     * Marks the message shortcut while an admin, group or driver message is unread, by the same
     * tests as the message screen's tabs.
     */
    public void onUpdateMsg() {
        // Unread if any of three holds: admin messages are new, the latest message time is later
        // than the one saved under LAST_MSG_TIME, or driver messages are new. For example, latest
        // 1700000005000 against saved 1700000000000 counts as new. A null latest time skips that
        // test instead of failing when the Long is unboxed.
        boolean isNew = UMem.Inst.checkAdminMsgNew()
                || (UMem.Inst.getLatestMsgTime() != null
                    && UMem.Inst.getLatestMsgTime() > UPref.getLong(mContext, UPref.LongKey.LAST_MSG_TIME))
                || UMem.Inst.checkDriverMsgNew();
        ((TextView) v_message.findViewById(R.id.lib_txt_text))
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, isNew ? R.drawable.ico_new : 0, 0);
    }

    private void initView() {
        // Set once per view creation, so it keeps the creation day in yyyy.MM.dd even if the view
        // stays up past midnight.
        txt_date.setText(UDate.convertStringFromLong(System.currentTimeMillis(), "yyyy.MM.dd"));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recycler_notice.setLayoutManager(linearLayoutManager);
        // While the adapter has no items, the recycler shows txt_nodata in its place.
        recycler_notice.setEmptyView(txt_nodata);
        recycler_notice.setItemAnimator(new DefaultItemAnimator());
        // The adapter is made once per fragment and attached to each newly created recycler, so it
        // outlives view re-creation.
        if (mAdapter == null) {
            mAdapter = new NoticeListAdapter(mContext);
            // Stable ids must be set before the adapter is attached to a RecyclerView, which is
            // why this comes before setAdapter.
            mAdapter.setHasStableIds(true);
        }
        recycler_notice.setAdapter(mAdapter);

        initBanner();
    }

    /**
     * One page per ad; the banner is hidden when there is none.
     */
    private void initBanner() {
        final List<Adv> advs = UMem.Inst.getAdvertisList();
        if (advs == null || advs.size() == 0) {
            layout_banner.setVisibility(View.GONE);
            return;
        }
        layout_banner.setVisibility(View.VISIBLE);
        pager_banner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return advs.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The key returned by instantiateItem is the page view itself, so an identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // instantiateItem adds its page to container itself and returns it as the key
                // later passed to isViewFromObject and destroyItem.
                View page = new View(mContext);
                page.setBackgroundResource(R.color.c_394574);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the indicator reads a real page count.
        pager_indicator.setViewPager(pager_banner);
    }

    @OnClick(R.id.txt_notice)
    public void onClickTxtNotice() {
    }

    @OnClick(R.id.v_message)
    public void onClickVMessage() {
        ((MainActivity) mContext).goMessage();
    }

    @OnClick(R.id.v_settle_a_day)
    public void onClickVTotalAMonth() {
        ((MainActivity) mContext).goSettleADay();
    }

    @OnClick(R.id.v_driver_info)
    public void onClickVDriverInfo() {
        ((MainActivity) mContext).goDriverInfo();
    }

    @OnClick(R.id.v_setting)
    public void onClickVSetting() {
        ((MainActivity) mContext).goSetting();
    }

    // 오늘 배달 더보기: 배달별 탁송료
    @OnClick(R.id.v_more_view)
    public void onClickVMoreView() {
        // Opens ConsignActivity directly instead of calling a MainActivity method like the other
        // shortcuts.
        Intent intent = new Intent(mContext, ConsignActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.v_saved_fee_remain)
    public void onClickVSavedFeeRemain() {
        ((MainActivity) mContext).goSavedManage();
    }

    // 공지 더보기
    @OnClick(R.id.v_more)
    public void onClickVMore() {
        ((MainActivity) mContext).goNotice();
    }

    /**
     * layout_call_list has no field; this annotation alone binds its click.
     */
    @OnClick(R.id.layout_call_list)
    public void onClickCallList() {
        ((MainActivity) mContext).changeFragment();
    }
}
