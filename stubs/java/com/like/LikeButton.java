// Stand-in for LikeButton: a star that a tap toggles between liked and not, telling its listener.
package com.like;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class LikeButton extends AppCompatImageView {
    private boolean mLiked;
    private OnLikeListener mListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLiked(false);
        setOnClickListener(v -> {
            setLiked(!mLiked);
            if (mListener != null) {
                if (mLiked) {
                    mListener.liked(this);
                } else {
                    mListener.unLiked(this);
                }
            }
        });
    }

    public void setOnLikeListener(OnLikeListener listener) {
        mListener = listener;
    }

    /** Shows the state without telling the listener. */
    public void setLiked(boolean liked) {
        mLiked = liked;
        setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    public boolean isLiked() {
        return mLiked;
    }
}
