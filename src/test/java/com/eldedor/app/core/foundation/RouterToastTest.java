package com.eldedor.app.core.foundation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.eldedor.app.decor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouterToastTest {

    public static class AskingFragment extends TGFragment<TGViewModel> {
        @NonNull
        @Override
        public String getPageName() {
            return "测试页";
        }

        @Override
        public int getLayoutRes() {
            return R.layout.activity_blank;
        }

        @Override
        public void onCreateViewModel() {
            setViewModel(new TGViewModel());
        }
    }

    @Test
    public void unknownRouteShowsTheRoutersMessageOnTheScreenThatAsked() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        AskingFragment fragment = new AskingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "asking").commitNow();

        fragment.getViewModel().navigate("native://NoSuchPage?id=7");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("暂不支持打开此页面: native://NoSuchPage?id=7", ShadowToast.getTextOfLatestToast());
    }
}
