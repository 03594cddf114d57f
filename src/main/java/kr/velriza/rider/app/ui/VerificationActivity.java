/*
 * Shows a verification web page in a WebView and returns its result to the activity that launched
 * this one. onCreate builds the page address from a parsed server host plus the stored driver id,
 * enables JavaScript and exposes an AuthResult object to the page as authResult. When the page
 * calls authResult.onData with a JSON string, the PostSessionResp carried in the launching intent
 * is filled from it and returned with RESULT_OK, or the result code becomes 1 if the JSON cannot
 * be read; either way the activity finishes. Links to other hosts open outside the WebView, and
 * back needs two presses within two seconds.
 */
package kr.velriza.rider.app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.net.URL;

import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UPref;
import kr.lantevo.driver.api.resp.session.PostSessionResp;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationActivity extends AppCompatActivity {

    WebSettings webSettings;
    WebView webView;

    private Context mContext;

    /**
     * The launching intent; onData reads its "resp" extra.
     */
    Intent intent;

    /**
     * Time of the back press that showed the exit toast; 0 means none yet.
     */
    private long backpressedTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_verification);
        mContext = this;

        intent = getIntent();

        //웹뷰 변수 선언
        String driver_id = UPref.getString(mContext, UPref.StringKey.DRIVER_ID);
        UPref.getString(mContext, UPref.StringKey.CID);
        webView = findViewById(R.id.webView);
        webSettings = webView.getSettings(); //세부 세팅 등록

        webView.getSettings().setLoadWithOverviewMode(true);
        WebView.setWebContentsDebuggingEnabled(false);

        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(true);                    // 폼데이터(id, password 등)를 자동으로 저장하도록 설정.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new MyWebViewClient());
        // The page reaches this object as the global authResult and can call only methods marked
        // @JavascriptInterface; such calls arrive off the main thread.
        webView.addJavascriptInterface(new AuthResult(), "authResult");

        // Serves as the fallback address; the try block swaps in the host parsed from
        // verifyServerUrl while keeping the port and path, and any exception leaves the fallback
        // in place.
        String naurl = "https://verify.service.example:27727/Nice/nc.jsp";

        try {
            URL verifyServerUrl = new URL("http://verify.service.example:18033/");
            String verifyHost = verifyServerUrl.getHost();
            naurl = "https://" + verifyHost + ":27727/Nice/nc.jsp";
        } catch (Exception e) {
        }
        // The driver id is appended as the drver_id query parameter.
        naurl += "?drver_id="+driver_id;
        webView.loadUrl(naurl);
    }

    @Override
    public void onBackPressed() {
        // 기존 뒤로가기 버튼의 기능을 막기 위해 주석 처리 또는 삭제
        if (System.currentTimeMillis() > backpressedTime + 2000) {
            backpressedTime = System.currentTimeMillis();
            Toast.makeText(this, "'뒤로' 버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
        } else if (System.currentTimeMillis() <= backpressedTime + 2000) {
            finish();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only an exact host match stays in the WebView; subdomains and every other host go to
            // an external ACTION_VIEW intent.
            String hostName = Uri.parse(url).getHost();
            if ("verify.service.example".equals(hostName)) {
                // This is my web site, so do not override; let my WebView load the page
                return false;
            }
            // Otherwise, the link is not for a page on my site, so launch another Activity that handles URLs
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }
    }

    /**
     * Fills the PostSessionResp from the launching intent with the page's result and returns it as
     * this activity's result.
     */
    class AuthResult {
        @JavascriptInterface
        public void onData(String data) {
            Intent resultIntent = new Intent();

            // The object from the launching intent is updated in place and sent back under the
            // same "resp" key.
            PostSessionResp resp = (PostSessionResp) intent.getSerializableExtra("resp");


            try {
                JSONObject authData = new JSONObject(data);


                Log.d("VERIFICATION", "auth result received");

                resp.setAuth_Yn("Y");
                // drver_nm and ihidnum are required: getString throws JSONException when either is
                // absent, which leads to result code 1.
                resp.setDrver_name(authData.getString("drver_nm"));
                resp.setIhidnum(authData.getString("ihidnum"));

                // nationality and visa_type are optional, and an empty string leaves the value
                // already in resp unchanged.
                if(authData.has("nationality")){
                    if(!authData.getString("nationality").isEmpty()){
                        resp.setNationality( authData.getString("nationality"));
                    }

                }

                if(authData.has("visa_type")){
                    if(!authData.getString("visa_type").isEmpty()){
                        resp.setVisa_type( authData.getString("visa_type"));

                    }

                }



                // 전달할 데이터를 첨부
                resultIntent.putExtra("resp", resp);
                setResult(RESULT_OK, resultIntent);

            } catch (JSONException e) {
                // 1 equals Activity.RESULT_FIRST_USER, so the caller can tell a bad JSON payload
                // from RESULT_OK or a cancel.
                setResult(1);
            }

            // Runs on both paths, so each call to onData closes the screen.
            finish();
        }
    }
}
