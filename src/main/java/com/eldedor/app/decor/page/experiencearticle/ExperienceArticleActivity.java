/*
 * Opens one experience article: it shows a blank frame layout and, on a first creation only, adds
 * the article fragment with a presenter for the id taken from the route.
 */
package com.eldedor.app.decor.page.experiencearticle;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * native://ExperienceArticle?id=: one experience article.
 */
public class ExperienceArticleActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        if (savedInstanceState == null) {
            ExperienceArticleFragment fragment = new ExperienceArticleFragment();
            // A missing id becomes 0; a non-numeric one makes parseInt throw.
            fragment.setPresenter(new ExperienceArticlePresenter(fragment, Integer.parseInt(getStringArgument("id", "0"))));
            replaceFragment(fragment, R.id.content_frame);
        }
    }
}
