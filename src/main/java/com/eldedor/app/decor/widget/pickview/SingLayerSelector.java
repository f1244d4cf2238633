/*
 * A one-wheel picker over a fixed list of style names. The selected index is mapped back to its
 * name and passed to the listener.
 */
package com.eldedor.app.decor.widget.pickview;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.Arrays;
import java.util.List;

/**
 * A one-wheel picker of house styles; the chosen style's name goes to the listener.
 */
public class SingLayerSelector {

    /**
     * The wheel shows these names in this order, and the callback's index looks up this same list.
     */
    private static final List<String> STYLES = Arrays.asList("现代简约", "北欧", "新中式", "欧式", "美式", "日式", "其他");

    private final OptionsPickerView mPicker;

    public SingLayerSelector(Context context, StyleSelectorListener listener) {
        // Only the first index is read, because a single list is set on the picker.
        mPicker = new OptionsPickerView.Builder(context, (options1, options2, options3, v) -> listener.onOptionsSelect(STYLES.get(options1)))
                .setTitleText("选择风格")
                .setCyclic(false, false, false)
                .build();
        mPicker.setPicker(STYLES);
    }

    public void show() {
        mPicker.show();
    }

    public interface StyleSelectorListener {
        void onOptionsSelect(String option);
    }
}
