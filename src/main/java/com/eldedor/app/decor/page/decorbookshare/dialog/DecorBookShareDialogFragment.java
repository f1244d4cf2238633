/*
 * Inflates the normal dialog layout and sets its title, cancel and confirm texts in code. The
 * owner passes the listener through the setter before the buttons are tapped.
 */
package com.eldedor.app.decor.page.decorbookshare.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldedor.app.decor.R;

/**
 * Asks before the book's invite goes to WeChat. Cancel closes it; confirm is the listener's.
 */
public class DecorBookShareDialogFragment extends DialogFragment {

    /**
     * May be null; then cancel still dismisses, and confirm does nothing.
     */
    private OnShareDialogEventListener mListener;

    public void setOnShareDialogEventListener(OnShareDialogEventListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_normal, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("邀请家人通过微信加入，一起记录装修花销");
        ((TextView) view.findViewById(R.id.tv_cancel)).setText("取消");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("去邀请");
        // Dismisses first, then tells the listener.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onClickCancel();
        });
        // Confirm leaves the dialog open; the listener closes it, as the presenter does through
        // hideShareDialog once the invite is ready.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mListener != null) mListener.onClickConfirm();
        });
        return view;
    }
}
