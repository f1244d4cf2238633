package com.eldedor.app.decor.page.commonweb;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.core.router.Router;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * The web page the Router opens for http(s) urls.
 */
public class CommonWebActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        if (savedInstanceState == null) {
            CommonWebFragment fragment = new CommonWebFragment();
            fragment.setPresenter(new CommonWebPresenter(fragment, getStringArgument(Router.EXTRA_URL, "")));
            replaceFragment(fragment, R.id.content_frame);
        }
    }
}
