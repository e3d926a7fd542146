/*
 * When submit is tapped, sends the signed-in user's id and the trimmed name and ID number through
 * TabMenuReposity.identityAuth. On success it shows a toast, sets result 304 for the caller and
 * closes; on error it shows the error's message. The subscription is kept so that onDestroy can
 * dispose it.
 */
package com.calrovel.live.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovel.live.R;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.TabMenuReposity;
import com.quararen.frame.mvvm.architecture.ReposityManager;

import io.reactivex.disposables.Disposable;

/** Real-name authentication: the user's name and ID number go to the server; once passed the screen closes with result 304. */
public class IdentityAuthActivity extends AppCompatActivity {
    /**
     * Each tap overwrites this with the newest subscription.
     */
    private Disposable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_auth);
        EditText name = findViewById(R.id.etAuthName), idCard = findViewById(R.id.etAuthIdCard);
        findViewById(R.id.btnAuthSubmit).setOnClickListener(v -> request = ReposityManager.get().create(TabMenuReposity.class)
                .identityAuth(UserInfoManager.INSTANCE.getUserIdtoString(), name.getText().toString().trim(), idCard.getText().toString().trim())
                .subscribe(ok -> {
                    ToastUtils.showToast(this, "认证成功");
                    setResult(304);
                    finish();
                }, e -> ToastUtils.showToast(this, e.getMessage())));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when submit was never tapped.
        if (request != null) request.dispose();
    }
}
