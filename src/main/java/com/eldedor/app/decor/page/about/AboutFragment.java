/*
 * Shows the About page with three rows and routes row clicks through the presenter, which calls
 * back into openWechat or openBrowser. onCreateView binds the views with ButterKnife and wires the
 * toolbar's left icon to goBack; render fills the rows with fixed icons and texts. Opening the
 * external app first copies the account text to the clipboard, then launches that app by explicit
 * component.
 */
package com.eldedor.app.decor.page.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.widget.layout.AboutLayout;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class AboutFragment extends BaseFragment<AboutContract.Presenter> implements AboutContract.View{

    @BindView(com.norvonia.dream.R.id.toolbar)
    TogoToolbar mTogoToolbar;

    @BindView(com.eldedor.app.decor.R.id.ac_about_view_company_name)
    AboutLayout mLayoutCompanyName;

    @BindView(com.eldedor.app.decor.R.id.tv_open_wechat)
    AboutLayout mLayoutWechat;

    @BindView(com.eldedor.app.decor.R.id.tv_open_website)
    AboutLayout mWebsite;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.eldedor.app.decor.R.layout.fragment_about,container,false);
        // Keeps the Unbinder in the inherited mUnbinder field so the bindings can be released
        // later; the bound fields are null until this call.
        mUnbinder = ButterKnife.bind(this,view);
        mTogoToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                goBack();
            }
        });
        return view;
    }

    @Override
    public void render() {
        mLayoutCompanyName.setLeftImageResource(com.eldedor.app.decor.R.drawable.ic_eldedor);
        mLayoutCompanyName.setLeftText("示例科技有限公司");
        mLayoutWechat.setLeftImageResource(com.eldedor.app.decor.R.drawable.ic_wechat);
        mLayoutWechat.setLeftText("example_account");
        mWebsite.setLeftImageResource(com.eldedor.app.decor.R.drawable.ic_link);
        mWebsite.setLeftText("company.example");
    }

    @Override
    public void openWechat() {
        // getActivity is dereferenced directly, so this must run while attached; a missing
        // clipboard service returns before any app is launched.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return;
        // The clip has no label and holds the same account text that render shows.
        ClipData clip = ClipData.newPlainText(null, "example_account");//简单文本
        clipboard.setPrimaryClip(clip);//存入剪贴板

        // Starts the other app's launcher activity in its own task because of the new-task flag;
        // request code 0 is not handled in this class.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivityForResult(intent, 0);
    }

    @Override
    public void openBrowser(String url) {
        // An implicit view intent, so the system picks the handler for the URL's scheme.
        Intent intent= new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    @NonNull
    public String getPageName() {
        return "关于";
    }

    /**
     * Clicks go to the presenter rather than straight to openWechat, leaving the decision with the
     * presenter.
     */
    @OnClick(com.eldedor.app.decor.R.id.tv_open_wechat)
    public void onClickOpenWechat() {
        mPresenter.clickOpenWechat();
    }

    @OnClick(com.eldedor.app.decor.R.id.tv_open_website)
    public void onClickOpenWebsite() {
        mPresenter.showBrowser();

    }
}
