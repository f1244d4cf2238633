/*
 * A debug screen built in code: a text field for a route and a button that opens whatever route
 * was typed. The screen keeps no state of its own, and nothing is opened until the button is
 * tapped.
 */
package com.eldedor.app.decor.page.hackjump;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * A debug screen of the lab: type a route (native://Name?query or a web URL) and open it.
 */
public class HackJumpActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText route = new EditText(this);
        route.setHint("native://...");
        Button jump = new Button(this);
        jump.setText("跳转");
        // The text is read at tap time and passed to jumpTo as typed, untrimmed.
        jump.setOnClickListener(v -> jumpTo(route.getText().toString()));
        root.addView(route);
        root.addView(jump);
        setContentView(root);
    }
}
