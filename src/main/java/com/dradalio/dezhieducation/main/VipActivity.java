/*
 * Shows the signed-in user's membership screen: phone number, membership status and remaining
 * days, all derived from a cached hkey string kept in UserPreference. The hkey holds either one of
 * two marker strings (never subscribed, or expired) or a day count. initView maps it to labels and
 * a button caption. The button opens VipPayActivity with request code 10. When that screen returns
 * result code 10 with a positive day extra, the labels are redrawn from the updated cache. Any
 * other return calls getVipState, which fetches hkey over HTTP using the stored Uid and
 * AccessToken, caches it and refreshes the labels.
 */
package com.dradalio.dezhieducation.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradalio.dezhieducation.R;
import com.dradalio.dezhieducation.dezhi.BaseActivity;
import com.dradalio.dezhieducation.util.CommonTools;
import com.dradalio.dezhieducation.util.NetworkUtils;
import com.dradalio.dezhieducation.util.TopBarBuilder;
import com.dradalio.dezhieducation.util.UserPreference;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的会员界面
 */
public class VipActivity extends BaseActivity implements View.OnClickListener {
    private TextView vip_account_content; //电话号码
    private TextView vip_type_content;//是否开通
    private TextView vip_time_content;//剩余天数
    private Button set_setting_exit_btn;
    /**
     * Uid, AccessToken and account are reloaded from UserPreference on each getVipState call. They
     * start empty, so the guard there returns early when a preference is missing.
     */
    private String Uid = "";
    private String AccessToken = "";
    private String account = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_myself);
        // View lookup must run before initView, because initView writes into the text views and
        // button found here.
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        TopBarBuilder builder = new TopBarBuilder(findViewById(R.id.top_layout_header));
        // The left top-bar button only closes this screen.
        builder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, true).setTitle("我的会员");
        set_setting_exit_btn = (Button) findViewById(R.id.set_setting_exit_btn);
        set_setting_exit_btn.setOnClickListener(this);

        vip_account_content = (TextView) findViewById(R.id.vip_account_content);
        vip_type_content = (TextView) findViewById(R.id.vip_type_content);
        vip_time_content = (TextView) findViewById(R.id.vip_time_content);
    }

    @Override
    protected void initView() {
        // hkey serves both as a status flag and as a day count. A null or empty value leaves the
        // layout's default texts untouched.
        String hkey = UserPreference.getInstance(this).getHkey();
        if (hkey != null && !"".equals(hkey)) {
            if (hkey.equals("not.have.service")) {   //未开通
                vip_account_content.setText(UserPreference.getInstance(this).getPhoneNo());
                vip_type_content.setText("未开通");
                vip_time_content.setText("0天");
                set_setting_exit_btn.setText("马上开通");
            } else if (hkey.equals("service.over.now")) {   //已过期
                vip_account_content.setText(UserPreference.getInstance(this).getPhoneNo());
                vip_type_content.setText("已过期");
                vip_time_content.setText("0天");
                set_setting_exit_btn.setText("马上开通");
            } else {  //已开通
                // Any other non-empty hkey is treated as the remaining days. For example, "45" is
                // shown as 45天 and the button offers to keep buying.
                vip_account_content.setText(UserPreference.getInstance(this).getPhoneNo());
                vip_type_content.setText("已开通");
                vip_time_content.setText(hkey + "天");
                set_setting_exit_btn.setText("继续购买");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_setting_exit_btn:
                Intent intent = new Intent(VipActivity.this, VipPayActivity.class);
                // Request code 10 is matched in onActivityResult. VipPayActivity reports a
                // successful payment by setting result code 10.
                startActivityForResult(intent, 10);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("requestCode====" + requestCode);
        System.out.println("resultCode====" + resultCode);
        // Both codes must be 10 for the local update. A back press from the pay screen, or any
        // other request, falls through to a server refresh instead.
        if (requestCode == 10 && resultCode == 10) {
            if (data != null) {
                // The day extra defaults to 0 when absent, so a reply without it changes nothing.
                int dayadd = data.getIntExtra("day", 0);
                if (dayadd > 0) {
                    // VipPayActivity has already added the purchased days to the cached hkey
                    // before returning, so the label is read from the cache rather than summed
                    // here.
                    String hkey = UserPreference.getInstance(this).getHkey();
                    int inthkey = Integer.parseInt(hkey);
                    vip_type_content.setText("已开通");
                    vip_time_content.setText(inthkey + "天");
                    set_setting_exit_btn.setText("继续购买");
                }
            }
        } else {
            getVipState();
        }
    }

    private void getVipState() {
        // Without a network connection, only a toast is shown and no request is made.
        if (NetworkUtils.isNetworkAvailable(VipActivity.this)) {
            Uid = UserPreference.getInstance(this).getUid();
            AccessToken = UserPreference.getInstance(this).getToken();
            Log.e("Uid==" + Uid, "AccessToken loaded");
            account = UserPreference.getInstance(this).getPhoneNo();
            // All three stored values must be non-empty; otherwise no request is sent and the
            // screen keeps its current labels.
            if (Uid == null || Uid.equals("") || AccessToken == null || AccessToken.equals("") || account == null || account.equals(""))
                return;

            RequestParams params = new RequestParams(NetworkUtils.address("https://api.service.example/api/v2/service/getService/2"));

            System.out.println(params.getUri());
            // The credentials are sent as request headers rather than as query parameters.
            params.addHeader("Uid", Uid);
            params.addHeader("AccessToken", AccessToken);

            System.out.println("params====getstate=" + params.toString());

            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    System.out.println("result===" + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object != null) {
                            // getString throws JSONException when hkey is absent; the catch below
                            // only prints the stack trace and leaves the UI unchanged.
                            String hkey = object.getString("hkey");
                            if (hkey != null && !hkey.equals("")) {
                                // An expired reply is cached and then rendered through initView. A
                                // not-subscribed reply is neither cached nor shown, so the
                                // previous cached value stays.
                                if (hkey.equals("service.over.now")) {
                                    UserPreference.getInstance(VipActivity.this).storeHkey(hkey);
                                    initView();
                                } else if (!hkey.equals("not.have.service")) {
                                    // Any other value is taken as a day count and written straight
                                    // to the labels, matching the last branch of initView.
                                    UserPreference.getInstance(VipActivity.this).storeHkey(hkey);
                                    vip_type_content.setText("已开通");
                                    Log.e("===", "=hkey网络数据==" + hkey);
                                    vip_time_content.setText(hkey + "天");
                                    set_setting_exit_btn.setText("继续购买");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Errors, cancellation and completion are only logged; the labels keep
                    // whatever they showed before.
                    System.out.println("Throwable===" + ex.toString());
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                    System.out.println("CancelledException===" + cex.toString());
                }

                @Override
                public void onFinished() {
                    System.out.println("onFinished=====");
                }
            });
        } else {
            CommonTools.showToast(VipActivity.this, R.string.useless_network);
        }
    }
}
