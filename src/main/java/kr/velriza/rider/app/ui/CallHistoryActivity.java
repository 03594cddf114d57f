/*
 * Shows the change history of one call. onCreate reads the call's serial number and, only if it is
 * present, sets up the list and starts a background request. The result comes back in onSuccess,
 * which rejects non-success codes, removes entries whose text contains "가배차", and hands the
 * remaining list to the adapter. Failures go to onFail, where HTTP 401 sends the user to log in
 * again and any other code shows the message as a toast.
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
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.ui.view.EmptyViewRecyclerView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.lib.app.utils.VerticalSpaceItemDecoration;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.ui.adapter.CallHistoryAdapter;
import kr.lantevo.driver.api.resp.call.GetCallChghstListResp;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.call.CallChghst;
import kr.lantevo.lib.api.validation.Validation;

/**
 * 콜 변경 이력 목록 화면 ("가배차" 이력은 제외)
 */
public class CallHistoryActivity extends AppBaseActivity
    implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener {

  private String TAG = CallHistoryActivity.class.getSimpleName();

  private Context mContext;

  @BindView(R.id.v_titlebar)
  TitleBarView v_titlebar;
  @BindView(R.id.recycler_history)
  EmptyViewRecyclerView recycler_history;
  @BindView(R.id.txt_nodata)
  TextView txt_nodata;

  private CallHistoryAdapter mAdapter;
  private List<CallChghst> mList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_call_history);

    mContext = this;
    ButterKnife.bind(this);

    // -1 marks a missing extra. In that case the toast is shown and the method returns early, so
    // the screen stays open with no list setup and no request.
    Long callSn = getIntent().getLongExtra("ext_reg_call_sn", -1L);
    if (callSn == -1) {
      Toast.makeText(mContext, "Call 고유정보가 없습니다.", Toast.LENGTH_SHORT).show();
      return;
    }
    initView();
    requestGetCallChghstList(callSn);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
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

  private void initTitleBar() {
    v_titlebar.setTitleClickListener(this);
  }

  private void initView(){
    initTitleBar();
    initRecyclerView();
  }

  private void initRecyclerView() {
    LinearLayoutManager lm =
        new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    recycler_history.setLayoutManager(lm);
    recycler_history.setEmptyView(txt_nodata);

    recycler_history.setItemAnimator(new DefaultItemAnimator());
    recycler_history.setHasFixedSize(true);

    // Guarded so the spacing decoration is added only once, even if this runs again on the same
    // view.
    if (recycler_history.getItemDecorationCount() == 0) {
      recycler_history.addItemDecoration(
          new VerticalSpaceItemDecoration(
              (int) mContext.getResources().getDimension(R.dimen.dp6)));
    }
    // The adapter is created once and reused, and stable IDs are turned on when it is created.
    if (mAdapter == null) {
      mAdapter = new CallHistoryAdapter(mContext);
      mAdapter.setHasStableIds(true);
    }
    recycler_history.setAdapter(mAdapter);
  }

  private void requestGetCallChghstList(final Long callSn){
    Bundle data = new Bundle();
    // doWork runs off the main thread and stores the response under "resp", the key onSuccess
    // reads back. The command number is the GETCALLCHGHSTLIST ordinal, which onSuccess maps back
    // with API.PROTO.valueOf.
    WorkInThread thread =
        new WorkInThread(
            mContext, API.PROTO.GETCALLCHGHSTLIST.ordinal(), CallHistoryActivity.this) {
          @Override
          public void doWork(Bundle out) throws IOException {
            HCallResp resp = AsyncRequest.getCallChghstList(callSn, UMem.Inst.getSessionId());
            out.putSerializable("resp", resp);
          }
        };
    // The data Bundle is empty; the call serial reaches the request through the captured final
    // parameter.
    thread.setData(data)
        .setProgress(true)
        .setMessage("요청중입니다...")
        .start();
  }

  @Override
  public boolean onSuccess(int command, Bundle result) {
    // A response whose code is not SUCCESS is passed to onFail, and true is returned without
    // touching the list.
    HCallResp resp = (HCallResp) result.getSerializable("resp");
    if (resp.getCode() != Validation.SUCCESS.getCode()) {
      onFail(command, resp.getCode(), resp.getMsg());
      return true;
    }
    switch (API.PROTO.valueOf(command)) {
      case GETCALLCHGHSTLIST:{
        // Replaces mList with the list from the response; the filtering below edits that returned
        // list in place.
        mList = ((GetCallChghstListResp) resp).getChghsts();
        List<Integer> deleteIndexList = new ArrayList<>();
        if (mList.size() > 0){
          for (int k = 0; k < mList.size(); k++){
            if (mList.get(k).getChghst().contains("가배차")){
              deleteIndexList.add(k);
            }
          }
        }
        // 뒤쪽 인덱스부터 지워야 앞쪽 인덱스가 밀리지 않음
        Collections.sort(deleteIndexList, new Descending());
        if (deleteIndexList.size() > 0){
          for (int i = 0; i < deleteIndexList.size(); i++){
            int m = deleteIndexList.get(i);
            // m is an int, so this removes by index, not by value. For example, matches at [1, 3]
            // become [3, 1]: removing 3 first leaves index 1 valid, while removing 1 first would
            // shift the entry at 3 down to 2.
            mList.remove(m);
          }
        }
        mAdapter.setList(mList);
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
    // 401 goes to the base class's re-login flow, which clears the session and opens LoginActivity
    // with RE_LOGIN. All other codes only show the message.
    if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
      onForceReLogin();
    } else {
      Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
  }
}
