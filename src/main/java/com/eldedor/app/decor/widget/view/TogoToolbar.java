/*
 * Builds a toolbar from an inflated layout with two left icons, a title, a right text, two right
 * icons and a divider. The constructor inflates the layout, reads the XML attributes into fields,
 * pushes them through the public setters and then registers itself as the click listener of each
 * child, so that order has to hold. Each setter shows its child when given a value and hides it
 * when given null or resource id 0. onClick routes clicks by view id to one optional callback per
 * child, and each callback is skipped while it is null.
 */
package com.eldedor.app.decor.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eldedor.app.decor.R;

/**
 * A FrameLayout that is itself the click listener of all six children, so onClick has to tell them
 * apart by view id.
 */
public class TogoToolbar extends FrameLayout implements View.OnClickListener {

    private ImageView imgLeft1;
    private ImageView imgLeft2;
    private ImageView imgRight;
    private ImageView imgRight2;
    private TextView tvMiddle;
    private TextView tvRight;
    private View divider;
    /**
     * These colours hold the attribute values only between initAttrs and initView; the later
     * setters change the views, not these fields.
     */
    private int textColor;
    private int rightTextColor;
    private int backgroundColor;
    /**
     * Read once from XML and applied once in initView; calling a setter later does not update
     * these fields.
     */
    private Drawable drawLeft1, drawLeft2, drawRight, drawRight2;
    private String strTitle, strRight;

    /**
     * Mirrors the divider's shown state so showDivider(Boolean) can skip a call that changes
     * nothing; it starts from the tb_show_divider attribute.
     */
    private boolean showDivider;

    public TogoToolbar(@NonNull Context context) {
        this(context, null);
    }

    public TogoToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TogoToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root must come first so the findViewById calls in initView find
        // the children; initAttrs must run before initView because the setters read the fields it
        // fills.
        inflate(context, R.layout.togo_toolbar, this);
        initAttrs(context, attrs);
        initView();
        initListener();
    }

    private void initAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        // A missing attribute gives a null drawable or string, which hides the matching child.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TogoToolbar);
        drawLeft1 = ta.getDrawable(R.styleable.TogoToolbar_tb_left_img1);
        drawLeft2 = ta.getDrawable(R.styleable.TogoToolbar_tb_left_img2);
        drawRight = ta.getDrawable(R.styleable.TogoToolbar_tb_right_img);
        drawRight2 = ta.getDrawable(R.styleable.TogoToolbar_tb_right_img2);
        strTitle = ta.getString(R.styleable.TogoToolbar_tb_middle_text);
        strRight = ta.getString(R.styleable.TogoToolbar_tb_right_text);
        // Without the attributes, the background falls back to white, the title to bg_m_black and
        // the right text to colorPrimary.
        int bgDefault = ContextCompat.getColor(context, R.color.white);
        backgroundColor = ta.getColor(R.styleable.TogoToolbar_tb_background, bgDefault);
        int defaultTextColor = ContextCompat.getColor(context, R.color.bg_m_black);
        textColor = ta.getColor(R.styleable.TogoToolbar_tb_text_color, defaultTextColor);
        int defaultRightTextColor = ContextCompat.getColor(context, R.color.colorPrimary);
        rightTextColor = ta.getColor(R.styleable.TogoToolbar_tb_right_text_color, defaultRightTextColor);
        // The divider is hidden unless the attribute turns it on.
        showDivider = ta.getBoolean(R.styleable.TogoToolbar_tb_show_divider, false);
        // Every value is read before recycle, because the TypedArray cannot be used afterwards.
        ta.recycle();
    }

    private void initView() {
        imgLeft1 = findViewById(R.id.toolbar_img_left_1);
        imgLeft2 = findViewById(R.id.toolbar_img_left_2);
        tvMiddle = findViewById(R.id.toolbar_tv_title);
        tvRight = findViewById(R.id.toolbar_tv_right);
        imgRight = findViewById(R.id.toolbar_img_right);
        imgRight2 = findViewById(R.id.toolbar_img_right_two);
        divider = findViewById(com.norvonia.dream.R.id.divider);
        // CENTER draws each icon at its intrinsic size, centred, without scaling it to the view.
        imgLeft1.setScaleType(ImageView.ScaleType.CENTER);
        imgLeft2.setScaleType(ImageView.ScaleType.CENTER);
        imgRight.setScaleType(ImageView.ScaleType.CENTER);
        imgRight2.setScaleType(ImageView.ScaleType.CENTER);
        setImageLeft1Drawable(drawLeft1);
        setImageLeft2Drawable(drawLeft2);
        setImageRightDrawable(drawRight);
        setImageRight2Drawable(drawRight2);
        setMiddleText(strTitle);
        setRightText(strRight);
        // This is the FrameLayout's own background, so the colour fills the whole toolbar, while
        // the class's setTextColor colours only the title.
        setBackgroundColor(backgroundColor);
        setTextColor(textColor);
        tvRight.setTextColor(rightTextColor);
        // INVISIBLE rather than GONE keeps the divider's space in the layout, the same state
        // showDivider returns to after a fade-out.
        divider.setVisibility(showDivider ? VISIBLE : INVISIBLE);
    }

    private void initListener() {
        imgLeft1.setOnClickListener(this);
        imgLeft2.setOnClickListener(this);
        tvMiddle.setOnClickListener(this);
        imgRight.setOnClickListener(this);
        imgRight2.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    /**
     * The same pattern holds for all four icons: a non-null drawable is set and shown, and null
     * hides the view without clearing its old image.
     */
    public void setImageLeft1Drawable(Drawable drawable) {
        if (drawable != null) {
            imgLeft1.setImageDrawable(drawable);
            imgLeft1.setVisibility(VISIBLE);
        } else {
            imgLeft1.setVisibility(GONE);
        }
    }

    public void setImageLeft2Drawable(Drawable drawable) {
        if (drawable != null) {
            imgLeft2.setImageDrawable(drawable);
            imgLeft2.setVisibility(VISIBLE);
        } else {
            imgLeft2.setVisibility(GONE);
        }
    }

    /**
     * Sets only the second left icon's left margin, in pixels; the cast expects FrameLayout
     * params, which holds only while the icon's direct parent is a FrameLayout.
     */
    public void setImageLeftLayout(int left) {
        LayoutParams layoutParams = (LayoutParams) imgLeft2.getLayoutParams();
        layoutParams.leftMargin = left;
        imgLeft2.setLayoutParams(layoutParams);
    }

    public void setImageRightDrawable(Drawable drawable) {
        if (drawable != null) {
            imgRight.setImageDrawable(drawable);
            imgRight.setVisibility(VISIBLE);
        } else {
            imgRight.setVisibility(GONE);
        }
    }

    public void setImageRight2Drawable(Drawable drawable) {
        if (drawable != null) {
            imgRight2.setImageDrawable(drawable);
            imgRight2.setVisibility(VISIBLE);
        } else {
            imgRight2.setVisibility(GONE);
        }
    }

    /**
     * A title of more than 12 characters, e.g. 13, stretches to full width between margins of 84dp
     * left and 24dp right and is start-aligned. A title of 12 or fewer goes back to wrap_content,
     * centred. null hides the title.
     */
    public void setMiddleText(String text) {
        if (text != null) {
            tvMiddle.setText(text);
            tvMiddle.setVisibility(VISIBLE);

            if (text.length() > 12) {
                LayoutParams layoutParams = (LayoutParams) tvMiddle.getLayoutParams();
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.setMargins(DimensionKit.dp2px(this, 84), 0, DimensionKit.dp2px(this, 24), 0);
                tvMiddle.setGravity(Gravity.START);
                tvMiddle.setLayoutParams(layoutParams);
            } else {
                LayoutParams layoutParams = (LayoutParams) tvMiddle.getLayoutParams();
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                // The margins are cleared because an earlier long title may have set them.
                layoutParams.setMargins(0, 0, 0, 0);
                layoutParams.gravity = Gravity.CENTER;
                tvMiddle.setGravity(Gravity.CENTER);
                tvMiddle.setLayoutParams(layoutParams);
            }
        } else {
            tvMiddle.setVisibility(GONE);
        }
    }

    /**
     * Id 0 hides the title; otherwise the string is resolved and shown, but unlike the String
     * overload this leaves width, margins and gravity as an earlier call set them.
     */
    public void setMiddleText(int resId) {
        if (resId != 0) {
            String text = getContext().getResources().getString(resId);
            tvMiddle.setText(text);
            tvMiddle.setVisibility(VISIBLE);
        } else {
            tvMiddle.setVisibility(GONE);
        }
    }

    public void setMiddleTextDrawablePadding(int padding) {
        tvMiddle.setCompoundDrawablePadding(padding);
    }

    /**
     * The drawables keep their intrinsic bounds; passing null for a side leaves that side empty.
     */
    public void setMiddleTextDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        tvMiddle.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setRightText(String text) {
        if (text != null) {
            tvRight.setText(text);
            tvRight.setVisibility(VISIBLE);
        } else {
            tvRight.setVisibility(GONE);
        }
    }

    public void setRightText(int resId) {
        if (resId != 0) {
            String text = getContext().getResources().getString(resId);
            tvRight.setText(text);
            tvRight.setVisibility(VISIBLE);
        } else {
            tvRight.setVisibility(GONE);
        }
    }

    /**
     * A colour of 0, which is fully transparent, is ignored, so that value cannot be set through
     * this method.
     */
    public void setRightTextColor(int color) {
        if (color != 0) {
            tvRight.setTextColor(color);
        }
    }

    /**
     * Only the title changes; the right text keeps the colour set by setRightTextColor or the
     * attribute.
     */
    public void setTextColor(int color) {
        tvMiddle.setTextColor(color);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Every click is passed to VdsAgent before the toolbar's own dispatch runs.
        VdsAgent.onClick(this, v);
        // An id not listed here does nothing, and so does any child whose callback is still null.
        switch (v.getId()) {
            case R.id.toolbar_img_left_1:
                if (listenerLeft1 != null)
                    listenerLeft1.onLeft1Click();
                break;
            case R.id.toolbar_img_left_2:
                if (listenerLeft2 != null)
                    listenerLeft2.onLeft2Click();
                break;
            case R.id.toolbar_tv_title:
                if (listenerMiddle != null)
                    listenerMiddle.onMiddleTextClick();
                break;
            case R.id.toolbar_img_right:
                if (listenerRightImg != null)
                    listenerRightImg.onRightImgClick();
                break;
            case R.id.toolbar_img_right_two:
                if (listenerRightImg2 != null)
                    listenerRightImg2.onRightImg2Click();
                break;
            case R.id.toolbar_tv_right:
                if (listenerRightTv != null)
                    listenerRightTv.onRightTvClick();
                break;
        }
    }

    /**
     * Returns early when the state already matches, so a repeated call starts no animation.
     * Otherwise the alpha animates to 1 or 0 over 200 ms from whatever value it has now.
     */
    public void showDivider(Boolean show) {
        if (showDivider == show) {
            return;
        }
        showDivider = show;
        if (show) {
            //确保先visible再做动画
            divider.setVisibility(VISIBLE);
        }
        ViewPropertyAnimator animate = divider
                .animate()
                .alpha(show ? 1f : 0f)
                .setDuration(200);
        // ViewPropertyAnimator runs an end action only when the animation ends normally. So if a
        // show call cancels a fade-out midway, the divider is not set INVISIBLE afterwards.
        if (!show) {
            animate.withEndAction(() -> divider.setVisibility(INVISIBLE));
        }
        animate.start();
    }

    /**
     * Passes the value straight to the right text, e.g. VISIBLE, INVISIBLE or GONE, without
     * changing its content.
     */
    public void setRightTextVisable(int visable) {
        tvRight.setVisibility(visable);
    }

    /**
     * One callback slot per clickable child; each setter below replaces its slot, and null turns
     * that click off.
     */
    private OnLeft1ClickListener listenerLeft1;
    private OnLeft2ClickListener listenerLeft2;
    private OnRightImgClickListener listenerRightImg;
    private OnRightImg2ClickListener listenerRightImg2;
    private OnMiddleTextClickListener listenerMiddle;
    private OnRightTvClickListener listenerRightTv;

    public void setOnLeftImg1Listener(OnLeft1ClickListener listener) {
        this.listenerLeft1 = listener;
    }

    public void setOnLeftImg2Listener(OnLeft2ClickListener listener) {
        this.listenerLeft2 = listener;
    }

    public void setOnRightImgListener(OnRightImgClickListener listener) {
        this.listenerRightImg = listener;
    }

    public void setOnRightImg2Listener(OnRightImg2ClickListener listener) {
        this.listenerRightImg2 = listener;
    }

    public void setOnRightTextListener(OnRightTvClickListener listener) {
        this.listenerRightTv = listener;
    }

    public void setOnMiddleTextListener(OnMiddleTextClickListener listener) {
        this.listenerMiddle = listener;
    }

    /**
     * Each callback has a single method, so it can be given as a lambda.
     */
    public interface OnLeft1ClickListener {
        void onLeft1Click();
    }

    public interface OnLeft2ClickListener {
        void onLeft2Click();
    }

    public interface OnMiddleTextClickListener {
        void onMiddleTextClick();
    }

    public interface OnRightImgClickListener {
        void onRightImgClick();
    }

    public interface OnRightImg2ClickListener {
        void onRightImg2Click();
    }

    public interface OnRightTvClickListener {
        void onRightTvClick();
    }
}
