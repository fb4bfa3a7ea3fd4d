package com.daltezo.poem.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import unnamed.PoemRepository;
import unnamed.R;

/**
 * The picture card of the poem deck: a picture with the day's poem.
 */
public class PoemPicView extends FrameLayout {

    public PoemPicView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_poem_pic, this, true);
        List<String> poems = PoemRepository.load(context);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        ((TextView) findViewById(R.id.poem_text)).setText(poems.get(day % poems.size()));
    }
}
