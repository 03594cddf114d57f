/*
 * Shows the notice list. onCreate binds the views, sets up the recycler with its adapter and
 * empty-state text, and starts page 1 of the notice list on a WorkInThread with a progress
 * message. The worker puts the response in the result bundle under "resp". onSuccess checks its
 * code, stores the notices in UMem and hands the stored list to the adapter. A non-success code is
 * routed to onFail, which forces a fresh login on 401 and otherwise shows the server message as a
 * toast. The title bar's menu button acts as back.
 */
package kr.velriza.rider.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.ui.view.EmptyViewRecyclerView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.Define;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.ui.adapter.NoticeListAdapter;
import kr.lantevo.driver.api.resp.message.GetNoticeListResp;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.validation.Validation;

/**
 * 공지사항 목록 화면. The list is loaded when the screen opens and kept in UMem for the home screen;
 * a tap opens the notice and marks it read.
 */
public class NoticeActivity extends AppBaseActivity
    implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener {

  private String TAG = NoticeActivity.class.getSimpleName();

  private Context mContext;

  @BindView(R.id.v_titlebar)
  TitleBarView v_titlebar;
  @BindView(R.id.recycler_notice)
  EmptyViewRecyclerView recycler_notice;
  @BindView(R.id.txt_nodata)
  TextView txt_nodata;

  private NoticeListAdapter mAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_notice);

    mContext = this;
    // Must follow setContentView, since the bindings look views up in the content just set, and
    // initView uses those fields.
    ButterKnife.bind(this);

    initView();
    // Only the first page is requested; nothing here loads further pages.
    requestGetNoticeList(1, Define.CNT_PER_PAGE);
  }

  @Override
  public void onTitleClick(View v) {
    switch (v.getId()) {
      case R.id.img_menu:{
        onBackPressed();
        break;
      }
      default:
        break;
    }
  }

  private void initView(){
    v_titlebar.setTitleClickListener(this);

    recycler_notice.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    recycler_notice.setEmptyView(txt_nodata);
    recycler_notice.setItemAnimator(new DefaultItemAnimator());
    recycler_notice.setHasFixedSize(true);

    if (mAdapter == null) {
      mAdapter = new NoticeListAdapter(mContext);
      mAdapter.setHasStableIds(true);
    }
    recycler_notice.setAdapter(mAdapter);
  }

  private void requestGetNoticeList(final Integer page, final Integer cntPerPage){
    Bundle data = new Bundle();
    // The command id is the proto's ordinal; onSuccess turns it back with API.PROTO.valueOf to
    // pick the branch.
    new WorkInThread(mContext, API.PROTO.GETNOTICELIST.ordinal(), NoticeActivity.this) {
      @Override
      public void doWork(Bundle out) throws IOException {
        out.putSerializable("resp", AsyncRequest.getNoticeList(page, cntPerPage, UMem.Inst.getSessionId()));
      }
    }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
  }

  @Override
  public boolean onSuccess(int command, Bundle result) {
    HCallResp resp = (HCallResp) result.getSerializable("resp");
    if (resp.getCode() != Validation.SUCCESS.getCode()) {
      onFail(command, resp.getCode(), resp.getMsg());
      return true;
    }
    switch (API.PROTO.valueOf(command)) {
      case GETNOTICELIST:{
        // The list is saved in UMem first and the adapter is fed from UMem, so this screen and
        // other readers of UMem see the same list.
        UMem.Inst.setNoticeList(((GetNoticeListResp) resp).getNotices());
        mAdapter.setList(UMem.Inst.getNoticeList());
        break;
      }
      default:
        break;
    }
    return true;
  }

  @Override
  public void onFail(int command, int code, String message) {
    ULog.w(TAG, "code: " + code + ", message : " + message);
    if (code == 401) {
      onForceReLogin();
    } else {
      Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
  }
}
