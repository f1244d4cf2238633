/*
 * Base activity that runs a fixed creation order and routes back presses. onCreate calls
 * beforeCreateContent, inflates getPageLayout, styles the status bar, then calls onContentCreated,
 * so subclasses find their views there. Back presses walk a TreeSet of observers ordered by
 * BackPressObserver.compareTo. The first observer that returns true consumes the press; if none
 * does, the default back behaviour runs.
 */
package com.eldedor.app.core.foundation;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.eldedor.app.decor.R;
import com.githang.statusbar.StatusBarCompat;

import java.util.TreeSet;

/**
 * Base of the MVVM activities: beforeCreateContent, then the page layout, the status bar and
 * onContentCreated. Back presses go to the observers first, by priority.
 */
public abstract class TGActivity extends AppCompatActivity implements BackPressObservable {

    /**
     * A TreeSet keeps observers sorted and drops any that compare equal. Each observer gets its
     * own sequence number, so the only add that is ignored is a second add of the same instance.
     */
    private final TreeSet<BackPressObserver> mBackPressObservers = new TreeSet<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, the point for window features that must be requested before
        // content is set.
        beforeCreateContent();
        setContentView(getPageLayout());
        customStatusBar();
        onContentCreated(savedInstanceState);
    }

    protected void beforeCreateContent() {
    }

    protected abstract void onContentCreated(@Nullable Bundle savedInstanceState);

    /**
     * The default page is a single content_frame.
     */
    @LayoutRes
    protected int getPageLayout() {
        return R.layout.activity_blank;
    }

    protected TreeSet<BackPressObserver> getBackPressObservers() {
        return mBackPressObservers;
    }

    @Override
    public void observe(BackPressObserver observer) {
        getBackPressObservers().add(observer);
        if (observer.owner != null) {
            // Removal on ON_DESTROY stops the activity from calling an observer whose owner is
            // gone.
            observer.owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) getBackPressObservers().remove(observer);
            });
        }
    }

    @Override
    public void onBackPressed() {
        for (BackPressObserver observer : getBackPressObservers()) {
            if (observer.onBackPressed()) return;
        }
        super.onBackPressed();
    }

    /**
     * Lays the page under a transparent status bar.
     */
    protected void translucentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    /**
     * The default status bar: white with dark icons.
     */
    protected void customStatusBar() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        // Passing true asks for dark status bar icons, which stay readable on the white bar.
        StatusBarCompat.setLightStatusBar(getWindow(), true);
    }
}
